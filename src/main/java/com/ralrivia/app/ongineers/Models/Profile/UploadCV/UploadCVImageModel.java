package com.ralrivia.app.ongineers.Models.Profile.UploadCV;

/**
 * Response of POST /api/upload_cv_eng; no caller reads it yet.
 */
public class UploadCVImageModel {
}
