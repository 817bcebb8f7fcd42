package com.app.vodioapp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.adapter.SearchSuggestionAdapter;
import com.app.vodioapp.ui.listener.SearchListener;

import games.tv.magazine.R;

/**
 * The search screen's suggestions: while it is shown, what the user types in the search field is
 * sent to the backend and the suggestions that come back are listed. A tap on one searches it
 * through the listener. An empty field sends nothing and lists nothing.
 */
public class SuggestionsFragment extends Fragment
{
    private final Context context;
    private final SearchListener listener;
    private final SuggestionQueryWatcher watcher = new SuggestionQueryWatcher(this);
    SearchSuggestionAdapter adapter;
    String query = "";
    private EditText queryField;

    public SuggestionsFragment(final Context context, final SearchListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_suggestions, container, false);
        adapter = new SearchSuggestionAdapter(context);
        adapter.setListener(listener);
        ((ListView)view.findViewById(R.id.suggestions_list)).setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        queryField = (EditText)getActivity().findViewById(R.id.search_edittext);
        queryField.addTextChangedListener(watcher);
        loadSuggestions(queryField.getText().toString());
    }

    @Override
    public void onStop()
    {
        queryField.removeTextChangedListener(watcher);
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        adapter.releaseCells();
        super.onDestroyView();
    }

    /** Asks for the suggestions of the text typed; the answer to the latest text is listed. */
    final void loadSuggestions(final String text)
    {
        query = text.trim();
        if (query.length() == 0)
        {
            adapter.setItems(null);
            return;
        }
        MainActivity.getChannelRepository().loadSuggestions(query, new SuggestionsCallback(this, query));
    }
}
