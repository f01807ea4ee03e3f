/*
 * Reuses the nested Category type of GetProjectDataModel for its list, so both replies parse
 * categories the same way; categories is null when the key is absent.
 */
package com.ralrivia.app.ongineers.Models.Projects.AddProject;

import com.ralrivia.app.ongineers.Models.Projects.ProjectDetail.GetProjectDataModel;

import java.util.List;

/**
 * Response of GET /api/formproject: the categories a project can be filed under.
 */
public class AddProjectSpinnerData {
    private int statusCode;
    private List<GetProjectDataModel.Category> categories;

    public int getStatusCode() {
        return statusCode;
    }

    public List<GetProjectDataModel.Category> getCategories() {
        return categories;
    }
}
