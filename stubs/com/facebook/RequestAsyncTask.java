package com.facebook;

/** Stand-in for the Facebook SDK's request task: execute runs its requests. */
public class RequestAsyncTask {
	private final Request[] requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests;
	}

	public void execute() {
		Request.executeBatchAsync(requests);
	}
}
