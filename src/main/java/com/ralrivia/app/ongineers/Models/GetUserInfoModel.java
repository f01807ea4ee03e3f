package com.ralrivia.app.ongineers.Models;

// Stands in for the missing model named by GetUserInfoAPI; no caller reads it.
public class GetUserInfoModel {
}
