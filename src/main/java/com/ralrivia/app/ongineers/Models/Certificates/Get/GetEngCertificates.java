package com.ralrivia.app.ongineers.Models.Certificates.Get;

// The model named by GetEngCertificates_API; no caller reads it.
public class GetEngCertificates {
}
