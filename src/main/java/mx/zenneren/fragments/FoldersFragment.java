/*
 * Lists each folder from MainActivity.folders as a summary row with its name, video count and
 * total size. Tapping a row opens a VideosFragment with that folder's path and name as arguments.
 * The rows are rebuilt on every resume, so a reload done elsewhere shows up on return.
 */
package mx.zenneren.fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import mx.zenneren.Activities.MainActivity;
import mx.zenneren.Utils.FormatUtils;
import mx.zenneren.model.VideoInfo;

import mxplayer.hdvideoplayer.allvideoformat.maxplayer.R;

public class FoldersFragment extends ListFragment {

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getActionBar().setTitle(R.string.folders);
        ((MainActivity) getActivity()).highlightMenuItem("folders");
        final List<String> rows = new ArrayList<>();
        // The rows are built in the order of folders, so a list position is also an index into
        // folders in onListItemClick.
        for (VideoInfo folder : MainActivity.folders)
            rows.add(getString(R.string.folder_summary, folder.getName(), folder.getCount(),
                    FormatUtils.formatSize(folder.getSize(), false)));
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        final VideoInfo folder = MainActivity.folders.get(position);
        final Bundle arguments = new Bundle();
        arguments.putString("folder_path", folder.getPath());
        arguments.putString("folder_name", folder.getName());
        final VideosFragment fragment = VideosFragment.newInstance();
        fragment.setArguments(arguments);
        ((MainActivity) getActivity()).show(fragment);
    }
}
