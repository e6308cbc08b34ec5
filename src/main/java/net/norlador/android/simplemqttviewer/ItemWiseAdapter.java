/*
 * Fills each list row from an ItemUI, choosing icons and text by the item's type. Type 0 is a
 * header row showing the whole key. Types 1 and 2 show an on or off icon, each from its own image
 * set, next to the last "/"-separated segment of the key and its state. Each row is inflated once
 * and its child views are cached in a Holder stored as the view's tag, so a recycled row is only
 * rebound.
 */
package net.norlador.android.simplemqttviewer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * "/" を区切り文字としたTOPICに対応して、SSR/DOスイッチの表示 
 */
public class ItemWiseAdapter extends ArrayAdapter<ItemUI> {
	private LayoutInflater inflater;

	public ItemWiseAdapter(Context context, List<ItemUI> list) {
		super(context, 0, list);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemUI item = this.getItem(position);
		Holder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_wise, null);
			holder = new Holder();
			holder.imgTitle = convertView.findViewById(R.id.imageViewWise_title);
			holder.imgType = convertView.findViewById(R.id.imageViewWise_type);
			holder.tvValue = convertView.findViewById(R.id.textViewWise_value);
			// The tag lets the else branch below fetch these views without searching the layout
			// again.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		String	sTopic[];
		// For example, key "site/dev/relay1" yields the label "relay1", and a key with no "/"
		// yields the whole key. String.split drops trailing empty segments, so "a/b/" yields "b".
		sTopic = item.getKey().split("/");

		switch (item.getType()) {
		case 0: // IP
			holder.imgTitle.setImageResource(R.drawable.img_wise);
			holder.imgType.setVisibility(View.GONE);
			holder.tvValue.setText(item.getKey());
			holder.tvValue.setTextColor(Color.parseColor("#FFA9DFA3"));
			break;

		case 1: // SSR
			holder.imgTitle.setImageResource(R.drawable.img_co2face_empty);
			// This is set visible again because a recycled row may have been a type 0 row, which
			// hides this icon.
			holder.imgType.setVisibility(View.VISIBLE);

			// Only the exact, case-sensitive string "ON" counts as on; "on", "1" or an empty
			// string all show OFF.
			if (item.getValue().equals("ON")) { // ON
				holder.imgType.setImageResource(R.drawable.img_light_on);

				holder.tvValue.setText( sTopic[ sTopic.length-1 ] + "  -  ON ");
				holder.tvValue.setTextColor(Color.parseColor("#FFFFFFFF"));
			} else { // OFF
				holder.imgType.setImageResource(R.drawable.img_light_off);

				holder.tvValue.setText( sTopic[ sTopic.length-1 ] + "  -  OFF ");
				holder.tvValue.setTextColor(Color.parseColor("#FFFFFFFF"));
			}
			break;

		case 2: // DO
			holder.imgTitle.setImageResource(R.drawable.img_co2face_empty);
			holder.imgType.setVisibility(View.VISIBLE);

			if (item.getValue().equals("ON")) { // ON
				holder.imgType.setImageResource(R.drawable.img_status_on);

				holder.tvValue.setText( sTopic[ sTopic.length-1 ] + "  -  ON ");
				holder.tvValue.setTextColor(Color.parseColor("#FFFFFFFF"));
			} else { // OFF
				holder.imgType.setImageResource(R.drawable.img_status_off);

				holder.tvValue.setText( sTopic[ sTopic.length-1 ] + "  -  OFF ");
				holder.tvValue.setTextColor(Color.parseColor("#FFFFFFFF"));
			}
			break;
		}

		return convertView;
	}

	class Holder {
		ImageView	imgTitle;
		ImageView	imgType;
		TextView	tvValue;
	}
}
