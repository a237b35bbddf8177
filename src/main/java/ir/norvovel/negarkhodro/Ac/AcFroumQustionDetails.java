/*
 * Shows one forum question, loaded by the id passed in the launching Intent, together with its
 * answers and their replies in a RecyclerView driven by AdpFroumAnswer, and lets the user answer,
 * reply, report, like or dislike at each of those three levels. _XML binds the views, builds the
 * adapter with callbacks that route into addReport, addAnswer and addLike, picks BasePath2 and
 * starts getQustionDetails, whose response fills the header, sets QGUID and the attachment fields,
 * and loads the answers. QGUID is empty until that response arrives, and the question-level like,
 * report and new-answer calls send it as their target. An attachment for a new answer goes from a
 * picker dialog through a permission request (request codes 1000 and 2000) or straight to
 * AcFileManager (200) or the gallery (100); onActivityResult copies the pick into
 * BasePath2/.NegarKhodro and stores its path in the static pathFile, which addAnswer(String) sends
 * and then clears.
 */
package ir.norvovel.negarkhodro.Ac;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.norvovel.negarkhodro.Adp.AdpFroumAnswer;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.IF_Dialog;
import ir.norvovel.negarkhodro.InterFace.OnDialogPm;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.Mdl.MdlSend.MdlapiAddQustionFroum2;
import ir.norvovel.negarkhodro.Mdl.MdlapiAddQustionFroum;
import ir.norvovel.negarkhodro.Mdl.MdlapiFroumLike;
import ir.norvovel.negarkhodro.Mdl.MdlapiFroumQustionDetails;
import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulatGallery;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * bd and myshare are not declared here, so they are inherited; _XML, _Event, getLayout,
 * onPermissionsGranted and onPermissionsError override hooks of BaseActivity.
 */
public class AcFroumQustionDetails extends BaseActivity {

    CircleImageView imgPhotoUser;
    TextView txtUsetName;
    TextView txtCategory;
    TextView txtTitle;
    TextView txtCountAnswer;
    TextView txtCountVisit;
    TextView txtCountLike;
    TextView txtCountDisLike;
    TextView txtNote;
    TextView txtDate;
    ButtonTanin btnTakhalof;
    ButtonTanin btnAnswer;
    LinearLayout linLike, linDiclike;
    ProgressBar progressDisLike, progressLike;
    ImageView imgLike, imgDisLike;
    RecyclerView recyclerAnswer;
    AdpFroumAnswer adpFroumAnswer;
    ImageView imgAttach;

    /**
     * Question id taken from the "idQustion" extra and sent to the details, new-answer and reply
     * calls. It stays "" when the Intent has no extras at all; when extras exist but lack the key,
     * Bundle.getString gives null.
     */
    String idQustion = "";
    /**
     * GUID of the question, copied from the details response. It is the target of the
     * question-level like, the question report and a new answer, and it stays "" until that
     * response has been handled.
     */
    String QGUID = "";
    /**
     * Kind of the question's attachment: "picture", "video", "pdf" or "file". It is derived from
     * the URL's extension in getQustionDetails and read by the imgAttach click handler.
     */
    String typeFileQustion = "";
    /**
     * URL of the question's attachment as returned by the server. It is empty until the details
     * arrive; imgAttach is only made visible once the response has a non-empty file.
     */
    String FileQustion = "";

    /**
     * Path of the file chosen to attach to a new answer. It is static, so it outlives this
     * activity instance; _XML clears it, onActivityResult and onResume point it into the
     * .NegarKhodro folder, and addAnswer(String) reads it and then clears it.
     */
    public static String pathFile = "";
    /**
     * Field of the answer dialog that shows the chosen path. It is assigned each time the answer
     * dialog is built, so it is null until the first one opens, and later results write into
     * whichever dialog was built last.
     */
    TextView edtSelectFile;
    /**
     * Root under which createFile makes the .NegarKhodro folder that picked files are copied into.
     * It is the public Downloads directory when bd.checkSD() is true, otherwise the app's internal
     * files directory.
     */
    String BasePath2 = "";

    /**
     * A value above zero marks an opening from a notification: it triggers reportNotificationShown
     * and changes what onBackPressed does.
     */
    int idnotification = 0;
    boolean byNotifi = false;

    /**
     * Binds the screen, installs the answer adapter with its callbacks, chooses the storage root
     * and starts loading the question. _Event relies on the views bound here.
     */
    @Override
    public void _XML(Bundle savedInstanceState) {
        setSupportActionBar(findViewById(R.id.toolbar));

        // With no extras, idQustion keeps "" and idnotification keeps 0, so the details request
        // goes out with an empty id and no notification report is sent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idQustion = extras.getString("idQustion");
            idnotification = extras.getInt("idnotification");
            byNotifi = extras.getBoolean("byNotifi");
        }
        // pathFile is static, so a file picked on an earlier instance of this screen would
        // otherwise be attached to the next answer written here.
        pathFile = "";

        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);

        imgPhotoUser = findViewById(R.id.imgPhotoUser);
        txtUsetName = findViewById(R.id.txtUsetName);
        txtCategory = findViewById(R.id.txtCategory);
        txtTitle = findViewById(R.id.txtTitle);
        txtCountAnswer = findViewById(R.id.txtCountAnswer);
        txtCountVisit = findViewById(R.id.txtCountVisit);
        txtCountLike = findViewById(R.id.txtCountLike);
        txtCountDisLike = findViewById(R.id.txtCountDisLike);
        btnTakhalof = findViewById(R.id.btnTakhalof);
        btnAnswer = findViewById(R.id.btnAnswer);
        linLike = findViewById(R.id.linLike);
        linDiclike = findViewById(R.id.linDiclike);
        progressDisLike = findViewById(R.id.progressDisLike);
        progressLike = findViewById(R.id.progressLike);
        imgLike = findViewById(R.id.imgLike);
        imgDisLike = findViewById(R.id.imgDisLike);
        recyclerAnswer = findViewById(R.id.recyclerAnswer);
        txtNote = findViewById(R.id.txtNote);
        txtDate = findViewById(R.id.txtDate);
        imgAttach = findViewById(R.id.imgAttach);

        // Both like progress bars start GONE because the like and dislike handlers only start a
        // request while their bar is GONE; visible means a request is pending.
        progressDisLike.setVisibility(View.GONE);
        progressLike.setVisibility(View.GONE);
        imgAttach.setVisibility(View.GONE);

        // Each adapter callback receives list positions and the server id of the tapped item.
        // Reports go to addReport, replies to the three-argument addAnswer, and likes to addLike
        // with the position arguments that pick its branch.
        adpFroumAnswer = new AdpFroumAnswer(getApplicationContext(), recyclerAnswer, new AdpFroumAnswer.OnSelect() {
            @Override
            public void OnClickTakhalof(int position, String id) {
                // Reporting an answer reuses the comment dialog with a new title and label. OK
                // sends addReport with type "answer" and the answer's id, so the id, not QGUID,
                // becomes the report target.
                bd.DialogShow(true, new IF_Dialog() {
                    @Override
                    public int getView() {
                        return R.layout.lay_dlg_comment;
                    }

                    @Override
                    public void controlPage(Dialog dialog) {
                        EditText edtComment = dialog.findViewById(R.id.edtComment);
                        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
                        TextView txtLbl = dialog.findViewById(R.id.txtLbl);
                        txtTitle.setText("گزارش تخلف");
                        txtLbl.setText("متن گزارش");
                        bd.setOnTouch(dialog.findViewById(R.id.btnOk), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty text keeps the dialog open and only shows a toast; no
                                // request is made.
                                if (edtComment.getText().length() == 0) {
                                    Toast.makeText(AcFroumQustionDetails.this, "متن خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The dialog is cancelled only once the text and the bd.checkNet()
                                // test pass, so the typed text is still there after the _NONET
                                // toast.
                                if (bd.checkNet()) {
                                    dialog.cancel();
                                    addReport(id, edtComment.getText().toString(), "answer");
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        bd.setOnTouch(dialog.findViewById(R.id.btnNok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                    }
                });
            }

            // Replying to an answer uses the same dialog, left with its default title. The
            // position is passed along so the reply returned by the server can be appended to that
            // answer's own list.
            @Override
            public void OnClickReAnswer(int pos, String id) {
                bd.DialogShow(true, new IF_Dialog() {
                    @Override
                    public int getView() {
                        return R.layout.lay_dlg_comment;
                    }

                    @Override
                    public void controlPage(Dialog dialog) {
                        EditText edtComment = dialog.findViewById(R.id.edtComment);
                        bd.setOnTouch(dialog.findViewById(R.id.btnOk), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (edtComment.getText().length() == 0) {
                                    Toast.makeText(AcFroumQustionDetails.this, "پاسخ خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (bd.checkNet()) {
                                    dialog.cancel();
                                    addAnswer(id, pos, edtComment.getText().toString());
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        bd.setOnTouch(dialog.findViewById(R.id.btnNok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                    }
                });
            }

            // Like on a top-level answer: itemPos is null, so addLike takes its answer branch. The
            // new request starts only while progressLike, the bar of the question's own like, is
            // GONE.
            @Override
            public void OnClickLike(int position, String id) {
                if (bd.checkNet()) {
                    if (progressLike.getVisibility() == View.GONE) {
                        addLike(null, position, id, "like");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }
            }

            // Dislike on a top-level answer, with the same branch choice as the like above, but
            // gated on progressDisLike instead.
            @Override
            public void OnClickDislike(int position, String id) {
                if (bd.checkNet()) {
                    if (progressDisLike.getVisibility() == View.GONE) {
                        addLike(null, position, id, "dislike");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }
            }

            // Opens an answer's attachment by its type. A picture opens AcCustomZoom; every other
            // type, including the three else branches, which are identical, hands the link to any
            // app that can view it, through a chooser.
            @Override
            public void OnClickAttach(int position, String link, String type) {
                Log.v("devtag", link);
                if (type.equals("picture")) {
                    // The Intent to AcCustomZoom carries no extras; the link is put into the
                    // static AcCustomZoom.sliderList, which is cleared first so it holds only this
                    // one entry.
                    AcCustomZoom.sliderList.clear();
                    AcCustomZoom.sliderList.add(new MdlapiMahsulatGallery("", "", link, "", ""));
                    Intent intent = new Intent(getApplicationContext(), AcCustomZoom.class);
                    startActivity(intent);
                } else if (type.equals("video")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(Intent.createChooser(browserIntent, "انتخاب کنید.."));
                } else if (type.equals("pdf")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(Intent.createChooser(browserIntent, "انتخاب کنید.."));
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(Intent.createChooser(browserIntent, "انتخاب کنید.."));
                }
            }

            // Reporting a reply to an answer sends type "answeranswer". Only the reply's id is
            // sent; the two positions are not used.
            @Override
            public void OnClickTakhalofAnswe(int itemPos, int itemAnswerPos, String id) {
                bd.DialogShow(true, new IF_Dialog() {
                    @Override
                    public int getView() {
                        return R.layout.lay_dlg_comment;
                    }

                    @Override
                    public void controlPage(Dialog dialog) {
                        EditText edtComment = dialog.findViewById(R.id.edtComment);
                        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
                        TextView txtLbl = dialog.findViewById(R.id.txtLbl);
                        txtTitle.setText("گزارش تخلف");
                        txtLbl.setText("متن گزارش");
                        bd.setOnTouch(dialog.findViewById(R.id.btnOk), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (edtComment.getText().length() == 0) {
                                    Toast.makeText(AcFroumQustionDetails.this, "متن خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (bd.checkNet()) {
                                    dialog.cancel();
                                    addReport(id, edtComment.getText().toString(), "answeranswer");
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        bd.setOnTouch(dialog.findViewById(R.id.btnNok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                    }
                });
            }

            // Like on a reply: both positions are passed, so addLike takes its third branch and
            // reaches the reply through getItems(itemPos).getAnswers().get(itemAnswerPos). It is
            // gated on the question-level progressLike bar.
            @Override
            public void OnClickLikeAnswe(int itemPos, int itemAnswerPos, String id) {
                if (bd.checkNet()) {
                    if (progressLike.getVisibility() == View.GONE) {
                        addLike(itemPos, itemAnswerPos, id, "like");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }
            }

            // Dislike on a reply, the same as the like above, but gated on progressDisLike.
            @Override
            public void OnClickDislikeAnswe(int itemPos, int itemAnswerPos, String id) {
                if (bd.checkNet()) {
                    if (progressDisLike.getVisibility() == View.GONE) {
                        addLike(itemPos, itemAnswerPos, id, "dislike");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }
            }

        });
        recyclerAnswer.setAdapter(adpFroumAnswer);


        // The chosen root decides where createFile makes its folder and where onActivityResult and
        // onResume copy the picked files.
        if (bd.checkSD()) {
            BasePath2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "";
        } else {
            BasePath2 = getFilesDir() + "";
        }

        // The details and the notification report are requested only when bd.checkNet() is true;
        // otherwise a toast is shown and this code makes no second attempt, so the screen stays
        // empty.
        if (bd.checkNet()) {
            getQustionDetails();
            if (idnotification > 0) {
                reportNotificationShown();
            }

        } else {
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Wires the toolbar back and help buttons, the question report and answer buttons, the
     * question like and dislike areas, and the question's attachment icon.
     */
    @Override
    public void _Event() {
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bd.setOnTouch(findViewById(R.id.linHelp), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.getHelp("AppHelp");
            }
        });

        // Reporting the question passes a null id, which makes addReport use QGUID with type
        // "question"; before the details arrive, QGUID is still "".
        bd.setOnTouch(btnTakhalof, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.DialogShow(true, new IF_Dialog() {
                    @Override
                    public int getView() {
                        return R.layout.lay_dlg_comment;
                    }

                    @Override
                    public void controlPage(Dialog dialog) {
                        EditText edtComment = dialog.findViewById(R.id.edtComment);
                        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
                        TextView txtLbl = dialog.findViewById(R.id.txtLbl);
                        txtTitle.setText("گزارش تخلف");
                        txtLbl.setText("متن گزارش");
                        bd.setOnTouch(dialog.findViewById(R.id.btnOk), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (edtComment.getText().length() == 0) {
                                    Toast.makeText(AcFroumQustionDetails.this, "متن خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (bd.checkNet()) {
                                    dialog.cancel();
                                    addReport(null, edtComment.getText().toString(), "question");
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        bd.setOnTouch(dialog.findViewById(R.id.btnNok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                    }
                });
            }
        });

        // The answer dialog shows its file section and stores edtSelectFile in a field, because
        // the chosen path arrives later in onActivityResult or onResume, after this method has
        // returned.
        bd.setOnTouch(btnAnswer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.DialogShow(true, new IF_Dialog() {
                    @Override
                    public int getView() {
                        return R.layout.lay_dlg_comment;
                    }

                    @Override
                    public void controlPage(Dialog dialog) {
                        EditText edtComment = dialog.findViewById(R.id.edtComment);
                        TextView lblSelectFile = dialog.findViewById(R.id.lblSelectFile);
                        TextView txtSelectFile = dialog.findViewById(R.id.txtSelectFile);
                        edtSelectFile = dialog.findViewById(R.id.edtSelectFile);
                        dialog.findViewById(R.id.linSelectFile).setVisibility(View.VISIBLE);
                        // Tapping the file field opens a second dialog that offers the file
                        // manager or the gallery. Each choice cancels that dialog before it starts
                        // its own flow.
                        txtSelectFile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bd.DialogShow(true, new IF_Dialog() {
                                    @Override
                                    public int getView() {
                                        return R.layout.lay_dlg_select_file;
                                    }

                                    @Override
                                    public void controlPage(Dialog dialog1) {
                                        // On Android M and later, this only asks for the storage
                                        // permissions with code 1000; onPermissionsGranted then
                                        // creates the folder and starts AcFileManager for request
                                        // 200. Older versions do those steps at once. Any
                                        // exception is swallowed.
                                        dialog1.findViewById(R.id.linFileManager).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog1.cancel();
                                                try {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                        requestAppPermissions(new String[]{
                                                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                                R.string._BtnTitleOk, 1000);
                                                    } else {
                                                        createFile();
                                                        Intent browseIntent = new Intent(getApplicationContext(), AcFileManager.class);
                                                        startActivityForResult(browseIntent, 200);
                                                    }
                                                } catch (Exception ex) {

                                                }
                                            }
                                        });
                                        dialog1.findViewById(R.id.linGallery).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    dialog1.cancel();
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                        requestAppPermissions(new String[]{
                                                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                                R.string._BtnTitleOk, 2000);
                                                    } else {
                                                        createFile();
                                                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                                        intent.setType("image/*");
                                                        startActivityForResult(intent, 100);
                                                    }
                                                } catch (Exception ex) {

                                                }
                                            }
                                        });

                                    }
                                });
                            }
                        });
                        // OK sends the text through addAnswer(String), which also picks up any
                        // file whose path is in pathFile; with no file picked, the answer is text
                        // only.
                        bd.setOnTouch(dialog.findViewById(R.id.btnOk), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (edtComment.getText().length() == 0) {
                                    Toast.makeText(AcFroumQustionDetails.this, "پاسخ خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (bd.checkNet()) {
                                    dialog.cancel();
                                    addAnswer(edtComment.getText().toString());
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        bd.setOnTouch(dialog.findViewById(R.id.btnNok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });

                    }
                });

            }
        });

        // Question like: all three position and id arguments are null, so addLike takes its
        // question branch and sends QGUID. A tap while progressLike is visible does nothing.
        linLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bd.checkNet()) {
                    if (progressLike.getVisibility() == View.GONE) {
                        addLike(null, null, null, "like");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Question dislike, gated on progressDisLike, with the same null arguments and the type
        // "dislike".
        linDiclike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bd.checkNet()) {
                    if (progressDisLike.getVisibility() == View.GONE) {
                        addLike(null, null, null, "dislike");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same dispatch as the adapter's OnClickAttach, but using the question's own FileQustion
        // and typeFileQustion, which getQustionDetails set before it made this icon visible.
        imgAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeFileQustion.equals("picture")) {
                    AcCustomZoom.sliderList.clear();
                    AcCustomZoom.sliderList.add(new MdlapiMahsulatGallery("", "", FileQustion, "", ""));
                    Intent intent = new Intent(getApplicationContext(), AcCustomZoom.class);
                    startActivity(intent);
                } else if (typeFileQustion.equals("video")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(FileQustion));
                    startActivity(Intent.createChooser(browserIntent, "انتخاب کنید.."));
                } else if (typeFileQustion.equals("pdf")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(FileQustion));
                    startActivity(Intent.createChooser(browserIntent, "انتخاب کنید.."));
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(FileQustion));
                    startActivity(Intent.createChooser(browserIntent, "انتخاب کنید.."));
                }

            }
        });
    }

    /**
     * Continues the picker flow after the storage permissions are granted: code 1000 opens
     * AcFileManager (request 200), code 2000 opens the image picker (request 100). Other codes do
     * nothing, and any exception is swallowed.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        try {
            if (requestCode == 1000) {
                createFile();
                Intent browseIntent = new Intent(getApplicationContext(), AcFileManager.class);
                startActivityForResult(browseIntent, 200);
            }
            if (requestCode == 2000) {
                createFile();
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 100);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * When the permissions are refused, nothing happens: no picker opens and pathFile is
     * unchanged.
     */
    @Override
    public void onPermissionsError(int requestCode) {

    }

    /**
     * Creates BasePath2/.NegarKhodro before any picker opens, so the copy in onActivityResult has
     * a destination folder. mkdir makes a single level, so BasePath2 must already exist, and its
     * result is not checked.
     */
    private void createFile() {
        File folder = new File(BasePath2, ".NegarKhodro");
        if (!folder.exists()) {
            folder.mkdir();
        }
    }

    /**
     * Handles a non-empty pathFile on every resume. It shows the path and copies the file into
     * .NegarKhodro unless a file of that name is already there, then points pathFile at the copy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!pathFile.equals("")) {
            if (edtSelectFile != null) {
                edtSelectFile.setText(pathFile);
            }
            // Copy the selected file into the app folder if it is not there yet
            File from = new File(pathFile);
            File to = new File(BasePath2 + "/.NegarKhodro/" + from.getName());
            // When a file of the same name is already in the folder, pathFile keeps pointing at
            // the source. If the copy throws, the exception is swallowed and pathFile is left
            // unchanged as well.
            if (!to.exists()) {
                try {
                    copy(from, to);
                    pathFile = BasePath2 + "/.NegarKhodro/" + from.getName();

                    if (edtSelectFile != null) {
                        edtSelectFile.setText(pathFile);
                    }

                } catch (IOException ioe) {

                }
            }
        }
    }

    /**
     * Streams src into dst in 1024-byte chunks until read returns -1 at end of file. dst is
     * created or overwritten. Each stream is closed in its own finally, so both close even when
     * read or write throws; the IOException then reaches the caller.
     */
    public void copy(File src, File dst) throws IOException {
        FileInputStream fis = new FileInputStream(src);
        try {
            FileOutputStream fos = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[1024];
                int len;
                while ((len = fis.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
            } finally {
                fos.close();
            }
        } finally {
            fis.close();
        }
    }

    /**
     * Takes the result of either picker. Request 100 is a gallery URI, resolved to a path by
     * getPath; request 200 is AcFileManager's "Path" extra. Each copies the file into
     * .NegarKhodro, overwriting any file with that name, then records and shows the new path.
     * Cancelled or other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            File from = new File(getPath(data.getData()));
            File to = new File(BasePath2 + "/.NegarKhodro/" + from.getName());
            try {
                copy(from, to);
                pathFile = BasePath2 + "/.NegarKhodro/" + from.getName();
                edtSelectFile.setText(pathFile);
            } catch (IOException ioe) {

            }
        }
        if (requestCode == 200 && resultCode == RESULT_OK) {
            String path = data.getStringExtra("Path");
            File from = new File(path);
            File to = new File(BasePath2 + "/.NegarKhodro/" + from.getName());
            try {
                copy(from, to);
                pathFile = BasePath2 + "/.NegarKhodro/" + from.getName();
                edtSelectFile.setText(pathFile);
            } catch (IOException ioe) {

            }
        }
    }

    /**
     * Resolves a content URI to a file path via the MediaStore DATA column; when the provider
     * returns no cursor, no row, no such column or an empty value it falls back to the URI's own
     * path.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        String path = null;
        if (cursor == null) {
            path = uri.getPath();
        } else {
            int column_index = cursor.getColumnIndex(projection[0]);
            if (cursor.moveToFirst() && column_index >= 0) {
                path = cursor.getString(column_index);
            }
            cursor.close();
        }
        return ((path == null || path.isEmpty()) ? (uri.getPath()) : path);
    }

    /**
     * Layout inflated for this screen by BaseActivity's setup.
     */
    @Override
    public int getLayout() {
        return R.layout.ac_froum_qustion_details;
    }

    /**
     * The choice depends on how the screen was opened. With idnotification 0, it just finishes.
     * Opened from a notification, it finishes when NOTIFI_LIST_OPEN is true (the default) or when
     * APP_OPEN is true. Only when both are false does it start AcHome as a new, cleared task and
     * then finish.
     */
    @Override
    public void onBackPressed() {
        if (idnotification > 0) {
            boolean APP_OPEN = myshare.getBoolean("APP_OPEN", false);
            if (myshare.getBoolean("NOTIFI_LIST_OPEN", true)) {
                finish();
            } else {
                if (APP_OPEN) {
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), AcHome.class);
                    // NEW_TASK together with CLEAR_TASK removes the existing activities of the
                    // task, so AcHome becomes its root and back from there leaves the app.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Fetches the question by idQustion. On an "ok" result it fills the header views, stores
     * QGUID, detects the attachment's type and adds every returned answer to the adapter. Another
     * result shows the server's message. bd.DialogShowPliz() is paired with DialogClosePliz() in
     * both callbacks, and a failed call only closes it.
     */
    private void getQustionDetails() {
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        apiService.apiGetFroumQustionDetails(idQustion).enqueue(new Callback<MdlapiFroumQustionDetails>() {
            @Override
            public void onResponse(Call<MdlapiFroumQustionDetails> call, Response<MdlapiFroumQustionDetails> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        MdlapiFroumQustionDetails.baseQustion baseQustion = response.body().getValue().getQuestion();
                        txtUsetName.setText(baseQustion.getMemberName());
                        txtTitle.setText(baseQustion.getTitle());
                        txtCategory.setText(baseQustion.getCategoryTitle());
                        txtCountAnswer.setText(baseQustion.getAnswerCount() + " پاسخ ");
                        txtCountVisit.setText(baseQustion.getVisit() + " بار ");
                        txtCountLike.setText(baseQustion.getLikeCount());
                        txtCountDisLike.setText(baseQustion.getDisLikeCount());
                        txtNote.setText(baseQustion.getBody());
                        txtDate.setText(baseQustion.getMember().getMbrDateFa());
                        bd.fillImage(baseQustion.getMemberImage(), R.drawable.ic_person_, imgPhotoUser);

                        // Taken here so that likes, reports and new answers on the question, which
                        // all send QGUID, have a real target from now on.
                        QGUID = response.body().getValue().getQuestion().getGUID();

                        // imgAttach is shown only for a non-null, non-empty file URL; otherwise it
                        // stays GONE and typeFileQustion and FileQustion stay "".
                        if (response.body().getValue().getQuestion().getFile() != null && !response.body().getValue().getQuestion().getFile().equals("")) {
                            imgAttach.setVisibility(View.VISIBLE);
                            FileQustion = response.body().getValue().getQuestion().getFile();
                            String FileExtension = "file";
                            try {
                                // The extension is the last dot-separated piece of the URL, for
                                // example "http://host.ir/f/abc.JPG" gives "jpg"; a name with no
                                // dot gives the whole name, which matches no type.
                                String[] parts = response.body().getValue().getQuestion().getFile().split("\\.");
                                FileExtension = parts[parts.length - 1].toLowerCase();
                                Log.v("devtag", FileExtension);
                            } catch (Exception ex) {
                                Log.v("devtag", ex.getMessage());
                            }
                            // Matching is on the lower-cased extension. Example: "manual.PDF"
                            // gives "pdf" and the ic_pdf_ icon, and "clip.mp4" gives "video".
                            // "mpeg-2" matches only names that end in ".mpeg-2", and any unknown
                            // extension falls back to "file".
                            if (FileExtension.equals("jpg") || FileExtension.equals("jpeg") || FileExtension.equals("png") || FileExtension.equals("gif")) {
                                typeFileQustion = "picture";
                            } else if (FileExtension.equals("mkv") || FileExtension.equals("mp4") || FileExtension.equals("mov") || FileExtension.equals("avi") || FileExtension.equals("wmv") || FileExtension.equals("mpeg-2")) {
                                typeFileQustion = "video";
                            } else if (FileExtension.equals("pdf")) {
                                typeFileQustion = "pdf";
                            } else {
                                typeFileQustion = "file";
                            }
                            // A picture has its URL given to bd.fillImage with ic_news_2 as the
                            // resource argument, so the thumbnail shows the image itself; the
                            // other types get a fixed icon.
                            switch (typeFileQustion) {
                                case "picture":
                                    bd.fillImage(baseQustion.getFile(), R.drawable.ic_news_2, imgAttach);
                                    break;
                                case "video":
                                    imgAttach.setImageResource(R.drawable.ic_videocam_);
                                    break;
                                case "pdf":
                                    imgAttach.setImageResource(R.drawable.ic_pdf_);
                                    break;
                                default:
                                    imgAttach.setImageResource(R.drawable.ic_attach_file);
                                    break;
                            }
                        }

                        // Answers are added one at a time through the adapter; a null list adds
                        // nothing, and the list stays empty.
                        if (response.body().getValue().getAnswers() != null) {
                            for (int i = 0; i < response.body().getValue().getAnswers().size(); i++) {
                                adpFroumAnswer.add(response.body().getValue().getAnswers().get(i));
                            }
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiFroumQustionDetails> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Posts a new top-level answer to the question, with type "question", QGUID and idQustion.
     * ID_USER is "" when none is stored.
     */
    private void addAnswer(String txt) {
        bd.DialogShowPliz();
        String ID_USER = myshare.getString("ID_USER", "");
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlapiAddQustionFroum> func = null;
        // pathFile is static and reset in _XML, so an attachment is sent only if a file was picked
        // on this screen; an empty path makes a File that does not exist, and the text-only call
        // is used. It is cleared here, so the file goes with this answer only.
        File inputFile = new File(pathFile);
        pathFile = "";
        if (inputFile.exists()) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("file/*"), inputFile);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", inputFile.getName(), requestFile);
            RequestBody strPathFile = RequestBody.create(MediaType.parse("text/plain"),
                    inputFile.getName());
            func = apiService.apiGetFroumAddAnswer(filePart, ID_USER, "question", QGUID, idQustion, txt);
        } else {
            func = apiService.apiGetFroumAddAnswer(ID_USER, "question", QGUID, idQustion, txt);
        }

        func.enqueue(new Callback<MdlapiAddQustionFroum>() {
            @Override
            public void onResponse(Call<MdlapiAddQustionFroum> call, Response<MdlapiAddQustionFroum> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    // On "ok", the server's message is toasted and the returned answer is appended
                    // to the adapter, so it appears without reloading. Another result shows the
                    // message in a dialog whose buttons do nothing, and a failure only closes the
                    // wait dialog.
                    if (response.body().getResult().equals("ok")) {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        adpFroumAnswer.add(response.body().getValue());
                    } else {
                        bd.DialogBox(true, getString(R.string.app_name), response.body().getMessage(), null, null, true, new OnDialogPm() {
                            @Override
                            public void onClickOk(ButtonTanin btn) {
                            }

                            @Override
                            public void onClickNok(ButtonTanin btn) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiAddQustionFroum> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Posts a reply to an answer: type "answer", with the answer id as the parent and idQustion.
     * No file is sent, and pathFile is left as it is.
     */
    private void addAnswer(String ID_Answer, Integer itemAnswerPos, String txt) {
        Log.v("devtag", "" + ID_Answer);
        Log.v("devtag", "" + QGUID);
        bd.DialogShowPliz();
        String ID_USER = myshare.getString("ID_USER", "");
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        apiService.apiGetFroumAddAnswer2(ID_USER, "answer", ID_Answer, idQustion, txt).enqueue(new Callback<MdlapiAddQustionFroum2>() {
            @Override
            public void onResponse(Call<MdlapiAddQustionFroum2> call, Response<MdlapiAddQustionFroum2> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    // The returned reply is appended to the reply list of the answer at
                    // itemAnswerPos, the position captured when the dialog opened, and the whole
                    // list is redrawn.
                    if (response.body().getResult().equals("ok")) {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        adpFroumAnswer.getItems(itemAnswerPos).getAnswers().add(response.body().getValue());
                        adpFroumAnswer.notifyDataSetChanged();
                    } else {
                        bd.DialogBox(true, getString(R.string.app_name), response.body().getMessage(), null, null, true, new OnDialogPm() {
                            @Override
                            public void onClickOk(ButtonTanin btn) {
                            }

                            @Override
                            public void onClickNok(ButtonTanin btn) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiAddQustionFroum2> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Sends a report of the given type: "question", "answer" or "answeranswer". A null ID_Answer
     * makes the target QGUID; otherwise ID_Answer is the target. Both result branches toast the
     * server's message, and a failure only closes the wait dialog.
     */
    private void addReport(String ID_Answer, String txt, String type) {
        bd.DialogShowPliz();
        String ID_USER = myshare.getString("ID_USER", "");

        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlapiAddQustionFroum> func = null;
        if (ID_Answer == null) {
            func = apiService.apiGetFroumAddReport(ID_USER, type, QGUID, txt);
        } else {
            func = apiService.apiGetFroumAddReport(ID_USER, type, ID_Answer, txt);
        }
        func.enqueue(new Callback<MdlapiAddQustionFroum>() {
            @Override
            public void onResponse(Call<MdlapiAddQustionFroum> call, Response<MdlapiAddQustionFroum> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiAddQustionFroum> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    // itemAnswerPos and ID_Answer null: the question; itemPos null: an answer; otherwise a reply to an answer
    private void addLike(Integer itemPos, Integer itemAnswerPos, String ID_Answer, String type) {

        // Before the request, the matching in-progress state is switched on: for the question, a
        // spinner replaces the like or dislike icon; for an answer or reply, the adapter item's
        // ShowPress flag is set. Each callback switches it off again.
        String ID_USER = myshare.getString("ID_USER", "");
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlapiFroumLike> func = null;
        // Example: the question like area calls addLike(null, null, null, "like"), which lands
        // here and sends apiFroumLike(ID_USER, "question", QGUID, "like").
        if (itemAnswerPos == null && ID_Answer == null) {
            if (type.equals("like")) {
                progressLike.setVisibility(View.VISIBLE);
                imgLike.setVisibility(View.GONE);
            } else {
                progressDisLike.setVisibility(View.VISIBLE);
                imgDisLike.setVisibility(View.GONE);
            }
            func = apiService.apiFroumLike(ID_USER, "question", QGUID, type);
        } else if (itemPos == null) {
            if (type.equals("like")) {
                adpFroumAnswer.getItems(itemAnswerPos).setShowPressLike(true);
                adpFroumAnswer.notifyDataSetChanged();
            } else {
                adpFroumAnswer.getItems(itemAnswerPos).setShowPressDisLike(true);
                adpFroumAnswer.notifyDataSetChanged();
            }
            func = apiService.apiFroumLike(ID_USER, "answer", ID_Answer, type);
        } else {
            if (type.equals("like")) {
                adpFroumAnswer.getItems(itemPos).getAnswers().get(itemAnswerPos).setShowPressLike(true);
                adpFroumAnswer.notifyDataSetChanged();
            } else {
                adpFroumAnswer.getItems(itemPos).getAnswers().get(itemAnswerPos).setShowPressDisLike(true);
                adpFroumAnswer.notifyDataSetChanged();
            }
            func = apiService.apiFroumLike(ID_USER, "answeranswer", ID_Answer, type);
        }
        func.enqueue(new Callback<MdlapiFroumLike>() {
            @Override
            public void onResponse(Call<MdlapiFroumLike> call, Response<MdlapiFroumLike> response) {
                // The callbacks test only itemAnswerPos == null for the question case. This gives
                // the same branch as the request, because every caller that passes a null
                // itemAnswerPos also passes a null ID_Answer.
                if (itemAnswerPos == null) {
                    // The in-progress state is cleared before the HTTP status is checked, so it
                    // ends on every response, including error responses.
                    if (type.equals("like")) {
                        progressLike.setVisibility(View.GONE);
                        imgLike.setVisibility(View.VISIBLE);
                    } else {
                        progressDisLike.setVisibility(View.GONE);
                        imgDisLike.setVisibility(View.VISIBLE);
                    }
                } else if (itemPos == null) {
                    if (type.equals("like")) {
                        adpFroumAnswer.getItems(itemAnswerPos).setShowPressLike(false);
                        adpFroumAnswer.notifyDataSetChanged();
                    } else {
                        adpFroumAnswer.getItems(itemAnswerPos).setShowPressDisLike(false);
                        adpFroumAnswer.notifyDataSetChanged();
                    }
                } else {
                    if (type.equals("like")) {
                        adpFroumAnswer.getItems(itemPos).getAnswers().get(itemAnswerPos).setShowPressLike(false);
                        adpFroumAnswer.notifyDataSetChanged();
                    } else {
                        adpFroumAnswer.getItems(itemPos).getAnswers().get(itemAnswerPos).setShowPressDisLike(false);
                        adpFroumAnswer.notifyDataSetChanged();
                    }
                }
                if (response.isSuccessful()) {
                    // The server returns both totals, and both displayed counts are replaced with
                    // them, for the question's text views or for the adapter item.
                    if (response.body().getResult().equals("ok")) {
                        if (itemAnswerPos == null) {
                            txtCountLike.setText(response.body().getValue().getLike());
                            txtCountDisLike.setText(response.body().getValue().getDisLike());
                        } else if (itemPos == null) {
                            adpFroumAnswer.getItems(itemAnswerPos).setLikeCount(response.body().getValue().getLike());
                            adpFroumAnswer.getItems(itemAnswerPos).setDisLikeCount(response.body().getValue().getDisLike());
                            adpFroumAnswer.notifyDataSetChanged();
                        } else {
                            adpFroumAnswer.getItems(itemPos).getAnswers().get(itemAnswerPos).setLikeCount(response.body().getValue().getLike());
                            adpFroumAnswer.getItems(itemPos).getAnswers().get(itemAnswerPos).setDisLikeCount(response.body().getValue().getDisLike());
                            adpFroumAnswer.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // A failed call only clears the in-progress state; the shown counts are unchanged and
            // no message is shown.
            @Override
            public void onFailure(Call<MdlapiFroumLike> call, Throwable t) {

                if (itemAnswerPos == null) {
                    if (type.equals("like")) {
                        progressLike.setVisibility(View.GONE);
                        imgLike.setVisibility(View.VISIBLE);
                    } else {
                        progressDisLike.setVisibility(View.GONE);
                        imgDisLike.setVisibility(View.VISIBLE);
                    }
                } else if (itemPos == null) {
                    if (type.equals("like")) {
                        adpFroumAnswer.getItems(itemAnswerPos).setShowPressLike(false);
                        adpFroumAnswer.notifyDataSetChanged();
                    } else {
                        adpFroumAnswer.getItems(itemAnswerPos).setShowPressDisLike(false);
                        adpFroumAnswer.notifyDataSetChanged();
                    }
                } else {
                    if (type.equals("like")) {
                        adpFroumAnswer.getItems(itemPos).getAnswers().get(itemAnswerPos).setShowPressLike(false);
                        adpFroumAnswer.notifyDataSetChanged();
                    } else {
                        adpFroumAnswer.getItems(itemPos).getAnswers().get(itemAnswerPos).setShowPressDisLike(false);
                        adpFroumAnswer.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * Tells the server that notification idnotification was opened, sending it as a string with
     * ID_USER and the app's versionName from PackageManager. Nothing on screen depends on the
     * result: both callbacks log, and the response callback also calls bd.DialogClosePliz().
     */
    private void reportNotificationShown() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode = info.versionCode;
        String version = info.versionName;
        String ID_USER = myshare.getString("ID_USER", "");
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Log.v("devtag", "" + ID_USER);
        Log.v("devtag", "" + version);
        apiService.apiShowNotification(idnotification + "", ID_USER, version).enqueue(new Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    response.body().getResult().equals("ok");
                }
                Log.v("devtag", response.body() + "");
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                Log.v("devtag", t.getMessage() + "|t");
            }
        });
    }
}
