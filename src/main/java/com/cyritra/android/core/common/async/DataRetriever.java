package com.cyritra.android.core.common.async;

import android.util.Log;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.dataprovider.DataReceiver;

/**
 *
 * Runs process() in the background and calls back to the receiver with the data or the error message.
 *
 * @param <T> - Task params
 * @param <V> - Return type parameter.
 *
 */
public abstract class DataRetriever<T, V> extends MGPAsyncTask<T, Void, Void>
{
    private static final String TAG = DataRetriever.class.getSimpleName();

	private String errorMessage = null;
	private V theData = null;

	private DataReceiver<V> receiver;
	
	public DataRetriever(final MGPContext mgpContext, final DataReceiver<V> receiver)
	{
		super(mgpContext);
		this.receiver = receiver;
	}

    public void setError(String errorMessage)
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
     * Final, so subclasses only implement process and report through setData or setError.
     */
    @Override
    protected final Void doInBackground(T... args)
    {
        Log.d(TAG, "doInBackground");
        process(args);
        return null;
    }

    protected abstract void process(T... args);

	@Override
	protected void onPostExecute(Void arg)
	{
		// A set error wins over data. This method is not final, so subclasses may override it.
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
