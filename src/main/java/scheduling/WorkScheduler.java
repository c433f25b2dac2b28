/*
 * Schedules one JobScheduler job per event context and passes the context id and attempt number to
 * the job service through the job's extras.
 */
package scheduling;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import model.EventContext;

public class WorkScheduler {
    private final Context context;

    public WorkScheduler(Context context) {
        this.context = context;
    }

    public void schedule(EventContext eventContext, int attempt, boolean force) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The cast keeps only the low 32 bits of the id.
        int jobId = (int) eventContext.id;
        // Without force, a job already pending under this id is left alone, so repeated calls add
        // nothing; with force, scheduling the same id replaces the pending job.
        if (!force && jobScheduler.getPendingJob(jobId) != null) {
            return;
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putLong("context", eventContext.id);
        extras.putInt("attempt", attempt);
        jobScheduler.schedule(new JobInfo.Builder(jobId, new ComponentName(context, JobInfoSchedulerService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(extras)
                .build());
    }
}
