/*
 * Items carrying their parent item's ID and a name besides their own ID.
 */
package com.cyritra.android.core.common.adapter;

import com.cyritra.common.data.entity.AdapterCompatible;

public interface TreeAdapterCompatible extends AdapterCompatible
{
    public String getID();
    public String getParentID();
    public String getName();
}
