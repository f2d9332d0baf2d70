/*
 * Lets the user pick one document. It builds one tab page per FileType known to PickerManager and
 * runs DocScannerTask. When the scan finishes, it gives each page the documents that match that
 * type's extensions through Document.hasSuffixIn. Choosing a document returns it to the caller as
 * the activity result and closes the activity. onCreate runs the setup in order: picker manager,
 * views, pager, then the scan.
 */
package com.norrivel.filelib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.internal.util.Predicate;
import com.google.android.material.tabs.TabLayout;
import com.norrivel.filelib.DocScannerTask;
import com.norrivel.filelib.FileType;
import com.norrivel.filelib.PickerManager;
import com.norrivel.filelib.R;
import com.norrivel.filelib.Utils;
import com.norrivel.filelib.adapter.SectionsPagerAdapter;
import com.norrivel.filelib.bean.Document;
import com.norrivel.filelib.callback.FileResultCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FilePickerActivity extends AppCompatActivity
        implements DocFragment.OnFragmentInteractionListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressBar progressBar;

    /**
     * Copies the list into a HashSet first, so documents that share an id (see Document.equals)
     * appear once. The order the filter sees is therefore the set's, not the scan's.
     */
    private ArrayList<Document> filterDocuments(final String[] suffixes, List<Document> allDocList) {
        Predicate<Document> predicate = new Predicate<Document>() {
            @Override
            public boolean apply(Document document) {
                return document.hasSuffixIn(suffixes);
            }
        };
        ArrayList<Document> docListTemp =
                new ArrayList<>(Utils.filter(new HashSet<>(allDocList), predicate));
        return docListTemp;
    }

    private void initPickerManager() {
        PickerManager manager = PickerManager.getInstance();
        // initFileTypes is called only when the manager has no file types yet.
        if (manager.getFileTypes().size() == 0) {
            manager.initFileTypes();
        }
        manager.setShowAllFiles(true);
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private void dispatchDocuments(List<Document> allDocList) {
        SectionsPagerAdapter adapter = (SectionsPagerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            // Finds each page's fragment by the tag "android:switcher:<pager id>:<position>". A
            // position with no fragment under that tag, or whose fragment has no FileType, gets no
            // list.
            for (int i = 0; i < adapter.getCount(); i++) {
                DocFragment fragment = (DocFragment) getSupportFragmentManager().findFragmentByTag(
                        "android:switcher:" + R.id.viewPager + ":" + i);
                if (fragment != null) {
                    FileType fileType = fragment.getFileType();
                    if (fileType != null) {
                        List<Document> docList = filterDocuments(fileType.extensions, allDocList);
                        fragment.showDocuments(docList);
                    }
                }
            }
        }
    }

    private void setupViewPager() {
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        ArrayList<FileType> fileTypes = PickerManager.getInstance().getFileTypes();
        for (int i = 0; i < fileTypes.size(); i++) {
            DocFragment fragment = DocFragment.newInstance(fileTypes.get(i));
            sectionsPagerAdapter.addFragment(fragment, fileTypes.get(i).name);
        }
        // Keeps every page alive off screen, so dispatchDocuments can find each fragment and its
        // view when the scan ends; with 3 types the limit is 3.
        viewPager.setOffscreenPageLimit(fileTypes.size());
        viewPager.setAdapter(sectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void scanDocuments() {
        // The callback hides the progress bar before dispatching, whether or not the list is
        // empty.
        new DocScannerTask(this, new FileResultCallback<Document>() {
            @Override
            public void onResult(List<Document> list) {
                progressBar.setVisibility(View.GONE);
                dispatchDocuments(list);
            }
        }).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_pick_main);
        initPickerManager();
        initViews();
        setupViewPager();
        // Runs once the pager has laid out its pages: a page whose view is not built yet ignores
        // its list, and a quick scan can end before the first layout.
        viewPager.post(this::scanDocuments);
    }

    @Override
    public void onDocumentSelected(Document doc) {
        // Result code 222 carries the chosen Document as the Parcelable extra "Document".
        setResult(222, new Intent().putExtra("Document", doc));
        finish();
    }
}
