package com.md.videokernal.sync;

import android.os.AsyncTask;

/**
 * Runs a piece of the SDK's network work in the background (pulls, uploads, downloads).
 */
public final class Job extends AsyncTask<Void, Void, Void>
{
	private Runnable body;

	public Job(Runnable body)
	{
		this.body = body;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		body.run();
		return null;
	}
}
