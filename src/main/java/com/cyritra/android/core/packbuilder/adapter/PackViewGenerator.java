/*
 * Binds a Pack to a row from pb_packselector and reuses the ViewHolder stored in the row's tag. It
 * sets the name and description. When the thumb count is positive, it also shows the count and a
 * thumb icon, highlighted when isThumbed is true; otherwise it hides the icon and clears the
 * count.
 */
package com.cyritra.android.core.packbuilder.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritra.android.core.R;
import com.cyritra.android.core.common.activity.MGPActivityBase;
import com.cyritra.android.core.common.viewgenerator.ListItemViewGenerator;
import com.cyritra.android.core.dataprovider.entities.Pack;

/**
 *	Shows the Name and description for a pack, and Thumbs if they exist
 */
public class PackViewGenerator extends ListItemViewGenerator<Pack> {

	private static final class ViewHolder {
		TextView name;
		TextView description;
		
		ImageView thumb;
		TextView thumbCount;		
	}

	public PackViewGenerator(MGPActivityBase context) {
		super(context);
	}

	@Override
	public View getView(int index, View convertView, Pack item) {
		ViewHolder holder = null;
		
		// A recycled view without a tag is inflated again rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.pb_packselector, null);
			holder = new ViewHolder();
			holder.name = (TextView)convertView.findViewById(R.id.packTitle);
			holder.description = (TextView)convertView.findViewById(R.id.packDescription);
			holder.thumb = (ImageView)convertView.findViewById(R.id.packThumbImage);
			holder.thumbCount = (TextView)convertView.findViewById(R.id.packThumbCount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.name.setText(item.getName());
		holder.description.setText(item.getDescription());
		
		if (item.getThumbCount() > 0) {
			// A thumb count of 4 gives " x4".
			holder.thumbCount.setText(" x" + item.getThumbCount());
			
			if (item.isThumbed()) {
				holder.thumb.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.thumb_highlight));
			} else {
				holder.thumb.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.thumb));
			}
			holder.thumb.setVisibility(View.VISIBLE);
		} else {
			// The count text is cleared rather than hidden, so a recycled row keeps no count from
			// the previous pack.
			holder.thumb.setVisibility(View.GONE);
			holder.thumbCount.setText("");
		}
		
		
		return convertView;
	}

}
