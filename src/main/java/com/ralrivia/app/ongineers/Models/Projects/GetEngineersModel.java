package com.ralrivia.app.ongineers.Models.Projects;

/**
 * Response of GET /api/projects/{user_id} as read for engineers; no caller reads it yet.
 */
public class GetEngineersModel {
}
