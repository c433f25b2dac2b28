// Stand-in for data transport: the job service.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

import R.VpnTaskRunner;

public class JobInfoSchedulerService extends JobService {
    // The upload is not part of this project: the job is only finished.
    @Override
    public boolean onStartJob(JobParameters params) {
        new Thread(new VpnTaskRunner(20, this, params)).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
