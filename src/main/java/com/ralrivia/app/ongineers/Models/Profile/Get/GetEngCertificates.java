package com.ralrivia.app.ongineers.Models.Profile.Get;

/**
 * Response of GET /api/eng_profile_new/{eng_id}; no caller reads it yet.
 */
public class GetEngCertificates {
}
