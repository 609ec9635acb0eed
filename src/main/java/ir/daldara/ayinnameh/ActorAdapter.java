/*
 * Binds a list of Actors to list rows, putting each entry's title and description into two text
 * views of the row layout given at construction.
 */
package ir.daldara.ayinnameh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ActorAdapter extends ArrayAdapter<Actors> {
    private int resource;

    public ActorAdapter(Context context, int resource, ArrayList<Actors> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row already holds both text views, so the layout is inflated only when the
        // list has no row to reuse; attachToRoot false leaves adding the row to the ListView.
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        Actors actor = getItem(position);
        TextView tvTitel = (TextView) v.findViewById(R.id.tvTitel);
        TextView tvDescription = (TextView) v.findViewById(R.id.tvDescription);
        tvTitel.setText(actor.getTitel());
        tvDescription.setText(actor.getDescription());
        return v;
    }
}
