/*
 * Runs the subclass's process on a worker thread. Process records a result through setData or a
 * failure through setErrorMessage, and afterwards the DataReceiver is told on the main thread.
 */
package com.cyritra.android.core.common.async;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.dataprovider.DataReceiver;

/**
 *
 * Runs process() in the background and reports the data or the error message to the receiver.
 *
 * @param <T> - Task params
 * @param <V> - Return type parameter.
 *
 */
public abstract class AuthenticatedRemoteDataRetriever<T, V> extends MGPAsyncTask<T, Void, Void>
{
	private static final String TAG = AuthenticatedRemoteDataRetriever.class.getSimpleName();

	private String errorMessage = null;
	private V theData = null;

	private DataReceiver<V> receiver;
	
	public AuthenticatedRemoteDataRetriever(final MGPContext mgpContext, final DataReceiver<V> receiver)
	{
		super(mgpContext);
		this.receiver = receiver;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public V getData()
	{
		return theData;
	}

    public void setData(V theData)
    {
        this.theData = theData;
    }

    /**
     * Final, so subclasses supply their work only through process; the task's own result value is
     * unused.
     */
    @Override
    protected final Void doInBackground(T... args)
    {
        process(args);

        return null;
    }

	protected abstract void process(T... args);

	@Override
	protected final void onPostExecute(Void arg)
	{
		// An error message wins even if data was also set, and a null result with no error still
		// goes to onSuccess.
		if (errorMessage != null)
		{
			receiver.onFailure(errorMessage);
		}
		else
		{
			receiver.onSuccess(theData);
		}
	}

}
