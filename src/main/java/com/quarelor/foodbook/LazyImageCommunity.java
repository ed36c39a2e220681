package com.quarelor.foodbook;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The reviews grid: one row per review with the writer's photo, name and message.
 */
public class LazyImageCommunity extends BaseAdapter {
    private Activity activity;
    private String[] msg, name, photourl;

    public LazyImageCommunity(Activity activity, String[] msg, String[] name, String[] photourl) {
        this.activity = activity;
        this.msg = msg;
        this.name = name;
        this.photourl = photourl;
    }

    @Override
    public int getCount() {
        // msg alone sets the row count. name and photourl are read through at(), so they may be
        // shorter.
        return msg.length;
    }

    @Override
    public Object getItem(int position) {
        return msg[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The arrays come from split(), which drops trailing empty strings, so a last review without a
     * name or photo leaves its array shorter than msg.
     */
    private static String at(String[] values, int position) {
        return position < values.length ? values[position] : "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one. Every field is set again below, so no
        // earlier review shows through.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.list_community, parent, false);
        }
        Htmlencodingcleaner hcp = new Htmlencodingcleaner();
        ((TextView) view.findViewById(R.id.gname)).setText(hcp.htmlcontentclearer(at(name, position)));
        // The server keeps the line breaks of a review as <br>, which the cleaner turns back into
        // line breaks.
        ((TextView) view.findViewById(R.id.message)).setText(hcp.htmlcontentclearer(msg[position]));
        // Past the end of photourl, at() gives the empty string as the address.
        Glide.with(activity).load(at(photourl, position)).apply(new RequestOptions().circleCrop())
                .into((ImageView) view.findViewById(R.id.gphoto));
        return view;
    }
}
