/*
 * Fetches a caller-given URL with Retrofit; @Streaming leaves the body unbuffered for the caller
 * to read and close.
 */
package com.ralrivia.app.ongineers.Interfaces;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadLibrary
{
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

}
