/*
 * Browses folders, starting from the public Downloads folder or the app's files folder, so the
 * user can pick a file. The address field holds the folder being shown; fill_listview sets it and
 * refills the list. Tapping a folder goes into it, back trims the last path segment, and at the
 * top back cancels. Picking a file writes its full path into static pathFile fields of four other
 * screens and finishes.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpFileManager;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.InterFace.OnAdpFileManager;
import ir.norvovel.negarkhodro.Mdl.MdlFile;
import ir.norvovel.negarkhodro.R;

import java.io.File;

public class AcFileManager extends BaseActivity {
    RecyclerView recycler;
    AdpFileManager adpFileManager;
    String getUrl = "";
    String BasePath2 = "";
    /**
     * Always the folder currently listed; changed only by fill_listview and the walk up in
     * onBackPressed.
     */
    String address = "";

    @Override
    public int getLayout() {
        return R.layout.ac_file_manager;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        setSupportActionBar(findViewById(R.id.toolbar));


        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adpFileManager = new AdpFileManager(this, new OnAdpFileManager() {
            @Override
            public void onClick(int position, MdlFile mdlFile) {
                // Paths are built from the current address plus the tapped name; anything that is
                // not a regular file is opened as a folder.
                File f = new File(address + "/" + mdlFile.getName());

                if (!f.isFile()) {
                    fill_listview(address + "/" + mdlFile.getName());
                } else {
                    // Callers read the picked path from these static fields; no result is set, so
                    // the finish here returns the default result.
                    AcGozaresh.pathFile = address + "/" + mdlFile.getName();
                    AcPeygiriGozareshDetails.pathFile = address + "/" + mdlFile.getName();
                    AcFroumAdd.pathFile = address + "/" + mdlFile.getName();
                    AcFroumQustionDetails.pathFile = address + "/" + mdlFile.getName();
                    finish();
                }

            }
        });
        recycler.setAdapter(adpFileManager);

        if (bd.checkSD()) {

            BasePath2 = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } else {
            BasePath2 = "" + getFilesDir();
        }
        fill_listview(BasePath2);


    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    public void _Event() {
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back returns result 0 at the external storage root, or at a top folder with no parent
        // left to walk up to (the files folder's path does not pass the storage root).
        if (address.equals(Environment.getExternalStorageDirectory().toString()) || address.lastIndexOf('/') <= 0) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else {
            // go up to the parent folder
            for (int i = address.length() - 1; i > 0; --i)
                if (address.charAt(i) == '/') {
                    address = address.substring(0, i);
                    fill_listview(address);

                    break;
                }
        }
    }

    private void fill_listview(String address) {
        adpFileManager.clear();
        recycler.removeAllViews();
        // Set before the loop because each entry's path is built from this field.
        this.address = address;
        File[] list = new File(address).listFiles();
        // unreadable folders list as empty
        if (list == null)
            list = new File[0];

        Log.v("tracelog", "" + list.length);

        // Entries keep listFiles order, which has no fixed sort; each becomes FILE or FOLDER with
        // a matching icon.
        for (int i = 0; i < list.length; ++i) {
            MdlFile mdl = new MdlFile();
            mdl.setName(list[i].getName());

            File f = new File(this.address + "/" + list[i].getName());

            if (f.isFile()) {

                mdl.setIcon(R.drawable.ic_file);
                mdl.setType("FILE");
            } else {
                mdl.setIcon(R.drawable.ic_folder);
                mdl.setType("FOLDER");
            }

            adpFileManager.add(mdl);

        }

    }
}
