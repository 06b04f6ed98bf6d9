package com.cyritra.android.core.common.async;

import android.content.Context;

import com.cyritra.android.core.dataprovider.DataReceiver;

/**
 *
 * Runs process() synchronously on the calling thread and reports the result or the error message to the receiver.
 *
 * @param <T> the start argument.
 * @param <V> the return argument.
 */
public abstract class SyncTask<T, V>
{
    private String errorMessage;
    private DataReceiver<V> receiver;

    private Context mContext;

    public SyncTask(final Context context, final DataReceiver<V> receiver)
    {
        mContext = context;
        this.receiver = receiver;
    }

    protected void setErrorMessage(String message)
    {
        errorMessage = message;
    }

    /**
     * Runs on the calling thread. errorMessage is reset first, so each call reports its own result.
     */
    public void execute(T params)
    {
        errorMessage = null;
        V result = process(params);
        if (errorMessage == null)
        {
            receiver.onSuccess(result);
        }
        else
        {
            receiver.onFailure(errorMessage);
        }
    }

    protected abstract V process(T params);

}
