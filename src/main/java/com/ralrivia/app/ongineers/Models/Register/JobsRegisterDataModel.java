/*
 * Wraps the register-screen job list with its status code, reusing the search Job type so both
 * screens share one job shape.
 */
package com.ralrivia.app.ongineers.Models.Register;

import com.ralrivia.app.ongineers.Models.Search.Job;

import java.util.List;

/**
 * Response of GET /api/register: the jobs an engineer can register with.
 */
public class JobsRegisterDataModel {

    private int statusCode;
    private List<Job> jobs;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Job> getJobs() {
        return jobs;
    }
}
