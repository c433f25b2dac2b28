// Stand-in for Google's data transport: the job service that runs scheduled uploads.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

import R.VpnTaskRunner;

public class JobInfoSchedulerService extends JobService {
    public static int c;

    /** The upload itself is not part of this project: the job is only finished, off this thread. */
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
