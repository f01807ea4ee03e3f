package com.ralrivia.app.ongineers.Models.Certificates.Get;

// Stands in for the missing model named by GetEngCertificates_API; no caller reads it.
public class GetEngCertificates {
}
