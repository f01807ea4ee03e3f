package com.ralrivia.app.ongineers.Models.Register;

/**
 * Response of POST /api/complete_registerSave_eng and /api/Update_profile_eng; no caller reads it yet.
 */
public class CompleteRegisterUserDataModel {
}
