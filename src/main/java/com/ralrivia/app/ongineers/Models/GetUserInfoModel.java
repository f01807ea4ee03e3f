package com.ralrivia.app.ongineers.Models;

// The model named by GetUserInfoAPI; no caller reads it.
public class GetUserInfoModel {
}
