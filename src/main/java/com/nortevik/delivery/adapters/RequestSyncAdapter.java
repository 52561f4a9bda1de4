/*
 * Shows sync results as an expandable list in which each section is a group and the requests
 * mapped to it are its children. Group counts come from the sections list, and child lookups go
 * through the map keyed by the same section objects. Group and child rows both work out their
 * state from each request's description and isErrorResponse every time they are drawn, so updating
 * a request and notifying the adapter is enough to refresh its row and its section icon.
 */
package com.nortevik.delivery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.ItemRequestSyncBinding;
import com.nortevik.delivery.databinding.ItemRequestSyncSectionBinding;
import com.nortevik.delivery.models.request.DVRequest;
import com.nortevik.delivery.models.request.DVSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sync result list: one group per section, one child per request. Both collections are kept by
 * reference; SyncFragment fills them after construction and then calls notifyDataSetChanged. A
 * request is still in flight while its description is null.
 */
public class RequestSyncAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final ArrayList<DVSection> sections;
    /**
     * Keyed by the DVSection objects held in sections, so lookups rely on that key's equals and
     * hashCode.
     */
    private final HashMap<DVSection, List<DVRequest>> requests;

    public RequestSyncAdapter(Context context, ArrayList<DVSection> sections, HashMap<DVSection, List<DVRequest>> requests) {
        this.context = context;
        this.sections = sections;
        this.requests = requests;
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A section with no map entry counts as having no children instead of failing.
        List<DVRequest> list = requests.get(sections.get(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public DVSection getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public DVRequest getChild(int groupPosition, int childPosition) {
        // Assumes the section has a list; the list view asks only for positions below
        // getChildrenCount, which is zero for a section without one.
        return requests.get(sections.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change when the data changes, which matches
        // hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given, otherwise inflates an unattached one; the
        // returned view is the binding's root.
        ItemRequestSyncSectionBinding binding = convertView == null
                ? ItemRequestSyncSectionBinding.inflate(LayoutInflater.from(context), parent, false)
                : ItemRequestSyncSectionBinding.bind(convertView);

        DVSection section = getGroup(groupPosition);
        binding.tvTitle.setText(section.name);

        // The section icon shows once every request has an answer: close if any failed.
        boolean finished = true;
        boolean failed = false;
        // An empty or missing list leaves finished true and failed false, so such a section shows
        // the check icon.
        List<DVRequest> list = requests.get(section);
        if (list != null) {
            for (DVRequest request : list) {
                if (request.description == null) {
                    finished = false;
                } else if (request.isErrorResponse) {
                    failed = true;
                }
            }
        }

        // Example: with three requests, one still null, the icon is hidden; once all three have
        // answers and one is an error response, the close icon shows.
        if (finished) {
            setIconResult(binding.iconSync, failed);
            binding.iconSync.setVisibility(View.VISIBLE);
        } else {
            binding.iconSync.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemRequestSyncBinding binding = convertView == null
                ? ItemRequestSyncBinding.inflate(LayoutInflater.from(context), parent, false)
                : ItemRequestSyncBinding.bind(convertView);

        DVRequest request = getChild(groupPosition, childPosition);
        binding.tvTitle.setText(request.name);

        if (request.description == null) {
            // In flight: the Lottie spinner instead of the result icon.
            binding.tvDescription.setText("");
            binding.iconSync.setVisibility(View.GONE);
            binding.iconSyncChild.setVisibility(View.VISIBLE);
        } else {
            String description = request.description;
            // Extra text is added on its own line only when it is non-empty, so a null or empty
            // extra leaves the description alone.
            if (request.descriptionExtra != null && !request.descriptionExtra.isEmpty()) {
                description += "\n" + request.descriptionExtra;
            }
            binding.tvDescription.setText(description);
            binding.iconSyncChild.setVisibility(View.GONE);
            setIconResult(binding.iconSync, request.isErrorResponse);
            binding.iconSync.setVisibility(View.VISIBLE);
        }
        return binding.getRoot();
    }

    /**
     * Shared by group and child rows: a failure gets icon_close tinted red, and anything else gets
     * icon_check tinted green.
     */
    private void setIconResult(ImageView icon, boolean failed) {
        icon.setImageResource(failed ? R.drawable.icon_close : R.drawable.icon_check);
        icon.setColorFilter(context.getResources().getColor(failed ? R.color.mainRedNortevik : R.color.mainGreenNortevikDelivery));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are display only and cannot be selected.
        return false;
    }
}
