/*
 * Shows a fixed array of highscore entries as list rows. getView inflates one row per position,
 * puts an HTML-formatted rank, name, city and points into its label, and sets a logo. A null slot
 * becomes a dotted placeholder, so the array may be longer than the number of real scores.
 */
package com.pelderia.paparazzicelebs.game;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelderia.paparazzicelebs.R;

public class HighscoreAdapter extends ArrayAdapter {
    private final Context context;
    private final HighscoreEntry [] entries;

    public HighscoreAdapter(Context context, HighscoreEntry [] entries) {
        super(context, R.layout.highscoreactivity, entries);

        this.context=context;
        this.entries=entries;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {



        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so rows are never
        // reused.
        View rowView=inflater.inflate(R.layout.highscoreactivityrow, parent, false);
        TextView txtTitle = rowView.findViewById(R.id.label);

        Spanned spannedLabel;

        if (entries[position]!=null) {
            // Non-global entries get a "[local]" suffix. For example, position 0 with "Ann",
            // "Oslo", 120 points and local renders as "1: " and a bold Ann, then 'Oslo', then
            // small "Points: 120[local]".
            String note = entries[position].global ? "" : "[local]";

            spannedLabel = Html.fromHtml(
                    (position + 1) + ": "
                            + "<b>" + htmlText(entries[position].playerName) + "</b>"
                            + "<br />"
                            + "'" + htmlText(entries[position].city) + "'<br/>"
                            + "<small>Points: " + entries[position].points + "</small>"
                            + note
            );
        } else {
            spannedLabel = Html.fromHtml(
                    "..........................<br><br>"
            );
        }
        txtTitle.setText(spannedLabel);
        txtTitle.setTextColor(Color.parseColor("#000080"));

        ImageView imageView = rowView.findViewById(R.id.logo);
        imageView.setImageResource(R.drawable.f001);

        return rowView;
    }

    /**
     * HTML-encodes the value so markup characters in names show as text; null shows as the word
     * null.
     */
    private static String htmlText(String value) {
        return value == null ? "null" : TextUtils.htmlEncode(value);
    }
}
