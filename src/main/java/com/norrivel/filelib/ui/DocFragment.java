/*
 * Shows one file type's documents as a list page, with an empty-state text when there are none.
 * The type arrives through newInstance's arguments and is read back in onCreate. The host pushes
 * filtered lists in through showDocuments once the view exists. A row click is forwarded to the
 * host activity, which onAttach requires to implement OnFragmentInteractionListener.
 */
package com.norrivel.filelib.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrivel.filelib.FileType;
import com.norrivel.filelib.R;
import com.norrivel.filelib.adapter.BaseAdapter;
import com.norrivel.filelib.adapter.FileListAdapter;
import com.norrivel.filelib.bean.Document;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link DocFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link DocFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DocFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the FileType and from which onCreate reads it.
     */
    private static final String ARG_TYPE = "param1";

    private FileType fileType;
    RecyclerView recyclerView;
    TextView emptyView;
    /**
     * The fragment's own copy of the last non-empty list; the adapter and the click handler both
     * index into it.
     */
    List<Document> documents = new ArrayList<>();
    private OnFragmentInteractionListener listener;
    FileListAdapter adapter;

    public DocFragment() {
        // Required empty public constructor
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list stays hidden until showDocuments receives at least one document.
        recyclerView.setVisibility(View.GONE);
    }

    public static DocFragment newInstance(FileType mFileType) {
        DocFragment fragment = new DocFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TYPE, mFileType);
        fragment.setArguments(args);
        return fragment;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void notifyDocumentSelected(Document doc) {
        if (listener != null) {
            listener.onDocumentSelected(doc);
        }
    }

    /**
     * Does nothing before onCreateView or after the view is destroyed, because getView is null
     * then, and the given list is dropped. With rows, it copies them into documents, reuses the
     * existing adapter or creates one, and reinstalls the click handler each time. With an empty
     * list it only swaps visibility, leaving documents and the adapter as they were.
     */
    public void showDocuments(List<Document> docList) {
        View view = getView();
        if (view == null) {
            return;
        }
        if (docList.size() > 0) {
            documents.clear();
            documents.addAll(docList);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter = (FileListAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                adapter = new FileListAdapter(getActivity(), R.layout.item_file_list, documents);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setDocuments(documents);
                adapter.notifyDataSetChanged();
            }
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void setOnClickListener(View v, int position) {
                    // Position indexes documents, the same list the adapter was given, so the
                    // clicked row and the reported document match.
                    notifyDocumentSelected(documents.get(position));
                }

                @Override
                public void setOnLongClickListener(View v, int position) {

                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener fails at once rather than on
        // the first click.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments fileType stays null, and the activity then skips this page when
        // dispatching.
        if (getArguments() != null) {
            fileType = getArguments().getParcelable(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_doc, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that clicks after detach reach no activity; notifyDocumentSelected checks for
        // null.
        listener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onDocumentSelected(Document doc);
    }
}
