// Stand-in for Fabric's AsyncTask (not served by a registry): the framework's AsyncTask does the same work.
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
