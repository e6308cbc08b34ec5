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
 * ListItemのItemにあった表示方法で、キー/値をアイコンと共にListViewに表示する
 */
public class ItemUIAdapter extends ArrayAdapter<ItemUI> {
	private LayoutInflater inflater;

	/**
	 * Resource 0 is passed because getView inflates listitem_ui itself.
	 */
	public ItemUIAdapter(Context context, List<ItemUI> list) {
		super(context,0, list);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemUI item = this.getItem(position);
		Holder holder;

		// A recycled row already carries its Holder as its tag, so findViewById runs only once per
		// inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_ui, null);
			holder = new Holder();
			holder.imgTitle = convertView.findViewById(R.id.imageView_title);
			holder.imgType = convertView.findViewById(R.id.imageView_type);
			holder.tvValue = convertView.findViewById(R.id.textView_value);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Index 0 is shown for a value that is not a number; indices 1 to 6 follow the ppm bands in
		// the comments.
		int [] icons_co2 = {
				R.drawable.img_co2face_0,	// 白
				R.drawable.img_co2face_1,	// 水色	0-450ppm
				R.drawable.img_co2face_2,	// 空色	450-700ppm
				R.drawable.img_co2face_3,	// 緑		700-1000ppm
				R.drawable.img_co2face_4,	// 黄		1000-2500ppm
				R.drawable.img_co2face_5,	// 橙		2500-5000ppm
				R.drawable.img_co2face_6,	// 赤		5000-ppm
		};

		double dValue;

		// Any type other than 0 to 3 sets nothing, so a recycled row keeps what the previous item
		// drew.
		switch (item.getType()) {
		case 0: // IP
			holder.imgTitle.setImageResource(R.drawable.img_dl302);
			// Visibility is set in every case because rows are recycled; an IP row hides imgType,
			// and a row reused for another type needs it shown again.
			holder.imgType.setVisibility(View.GONE);
			// IP rows show the key, not the value.
			holder.tvValue.setText(item.getKey());
			holder.tvValue.setTextColor(Color.parseColor("#FF9ED5E7"));

			break;

		case 1: // CO2
			holder.imgTitle.setImageResource(R.drawable.img_co2face_empty);
			holder.imgType.setVisibility(View.VISIBLE);

			// CO2は濃度毎に色アイコンを切り変えて表示
			try {
				dValue = Double.parseDouble(item.getValue());
			} catch (NumberFormatException e) {
				dValue = Double.NaN;
			}
			// A decimal value may have surrounding whitespace. A boundary value takes the first
			// matching branch: 700 shows 空色, 1000 shows 緑, 2500 shows 黄, 5000 shows 橙, 5001
			// shows 赤. Negative values show 水色.
			if (Double.isNaN(dValue)) { // 白
				holder.imgType.setImageResource(icons_co2[0]);
			} else if (dValue<450) { // 水色
				holder.imgType.setImageResource(icons_co2[1]);
			} else if ((dValue>=450) && (dValue<=700)) { // 空色
				holder.imgType.setImageResource(icons_co2[2]);
			} else if ((dValue>=700) && (dValue<=1000)) { // 緑
				holder.imgType.setImageResource(icons_co2[3]);
			} else if ((dValue>=1000) && (dValue<=2500)) { // 黄
				holder.imgType.setImageResource(icons_co2[4]);
			} else if ((dValue>=2500) && (dValue<=5000)) { // 橙
				holder.imgType.setImageResource(icons_co2[5]);
			} else { // 赤
				holder.imgType.setImageResource(icons_co2[6]);
			}

			holder.tvValue.setText(item.getValue() + " ppm");
			holder.tvValue.setTextColor(Color.parseColor("#FFFFFFFF"));

			break;

		case 2: // 湿度
			holder.imgTitle.setImageResource(R.drawable.img_co2face_empty);
			holder.imgType.setVisibility(View.VISIBLE);
			holder.imgType.setImageResource(R.drawable.img_rh);

			holder.tvValue.setText(item.getValue() + " %");
			holder.tvValue.setTextColor(Color.parseColor("#FFFFFFFF"));

			break;

		case 3: // 温度
			holder.imgTitle.setImageResource(R.drawable.img_co2face_empty);
			holder.imgType.setVisibility(View.VISIBLE);
			holder.imgType.setImageResource(R.drawable.img_tc);

			holder.tvValue.setText(item.getValue() + " °C");
			holder.tvValue.setTextColor(Color.parseColor("#FFFFFFFF"));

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
