package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.net.PeopleManager;
import app.util.TextFormatUtil;
import talravia.god.father.chinesebible.R;

/**
 * Shows nearby people as name, statement and time since last seen, in the row layout given to
 * the constructor.
 */
public class PeopleAdapter extends ArrayAdapter<PersonItem> {
    private final int resource;

    public PeopleAdapter(Context context, int resource, ArrayList<PersonItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    public void addPerson(PeopleManager.UserInfo info) {
        PersonItem item = new PersonItem();
        item.info = info;
        add(item);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row = view;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        PersonItem item = getItem(position);
        if (item != null && item.info != null) {
            ((TextView) row.findViewById(R.id.title)).setText(item.info.name);
            ((TextView) row.findViewById(R.id.statement)).setText(item.info.statement);
            ((TextView) row.findViewById(R.id.last_seen)).setText(TextFormatUtil.formatDuration(item.info.duration));
        }
        return row;
    }
}
