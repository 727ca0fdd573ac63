/*
 * Messaging screen that lists the user's exchanges with the service and lets them send a new
 * message. onCreate binds the RecyclerView, and loadMessages fetches the list through Retrofit,
 * maps each response to an ExamInfo and installs a new MessageAdapter. tiklaMesajYaz opens a
 * dialog whose send button calls sendMessage, which posts the text with device details and reloads
 * the list on success. Both requests carry the Firebase id from AppRepository and the storage
 * string resource.
 */
package com.alreria.ataaof2;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.CodeDecoder;
import unnamed.ExamInfo;
import unnamed.KeyStrings;
import unnamed.MessageAdapter;
import unnamed.MessageResponse;

public class iletisim extends BaseActivity {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;

    public MessageAdapter adapter;
    public List<ExamInfo> items;

    public AppRepository repository;

    public List<MessageResponse> posts;

    private void initViews() {
        repository = new AppRepository();

        recyclerView = findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void loadMessages() {
        // New lists are created on each call, so a reload never appends to earlier results; items
        // is filled only inside the response callback.
        posts = new ArrayList<MessageResponse>();
        items = new ArrayList<ExamInfo>();

        Call<List<MessageResponse>> call;

        String storage = getString(R.string.storage);

        call = ApiClient.getService().getMessages(
                repository.getFirebaseId(),
                KeyStrings.decode(""),
                storage
        );

        // enqueue runs the request off the main thread, and Retrofit delivers callbacks on the
        // Android main thread, so the toasts and adapter changes there are allowed.
        call.enqueue(new Callback<List<MessageResponse>>() {
            @Override
            public void onResponse(Call<List<MessageResponse>> call, Response<List<MessageResponse>> response) {
                // A non-2xx response is routed to onFailure with a null Throwable, so the user
                // sees the same connection toast as for a network error.
                if (response.isSuccessful()) {
                    posts = response.body();

                    for (int i = 0; i < posts.size(); i++) {

                        // getType must be a decimal integer string; otherwise parseInt throws
                        // NumberFormatException and the loop stops.
                        ExamInfo item = new ExamInfo(posts.get(i).getSender(),
                                posts.get(i).getMessage(),
                                posts.get(i).getDate(),
                                posts.get(i).getReply(),
                                posts.get(i).getReplyDate(),
                                Integer.parseInt(posts.get(i).getType())

                        );

                        items.add(item);
                    }

                    // The adapter is rebuilt once, after every item has been added, and replaces
                    // any previous adapter.
                    setupAdapter();

                } else onFailure(call, null);

            }

            @Override
            public void onFailure(Call<List<MessageResponse>> call, Throwable t) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.baglanti_kontrol),
                        Toast.LENGTH_LONG).show();
            }
        });

    }

    public void sendMessage(String message) {

        String gonderen = repository.getUserName();
        String baglanti = KeyStrings.decode("");
        // SDK_INT is converted to a String by concatenating it with an empty string.
        String surum = Build.VERSION.SDK_INT + "";
        String model = Build.MODEL;
        String uretici = Build.MANUFACTURER;
        String tag = getString(R.string.storage);
        String firebase = repository.getFirebaseId();

        Call<Object> call;

        call = ApiClient.getService().sendMessage(
                gonderen,
                firebase,
                message,
                baglanti,
                surum,
                model,
                uretici,
                tag,
                CodeDecoder.decode("")
        );

        // On success the toast confirms and loadMessages refetches the whole list so the new
        // message appears; on failure only a toast is shown and the list is left as it was.
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                Toast.makeText(getApplicationContext(),
                        getString(R.string.mesaj_gonderildi),
                        Toast.LENGTH_LONG).show();
                loadMessages();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.mesaj_gonderilemedi),
                        Toast.LENGTH_LONG).show();
            }
        });

    }

    private void setupAdapter() {
        adapter = new MessageAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iletisim);

        initViews();
        loadMessages();
    }

    public void tiklaMesajYaz(View view) {

        LayoutInflater factory = getLayoutInflater();

        // A null parent is passed because the dialog supplies the container for the inflated view.
        final View helper = factory.inflate(R.layout.helper_iletisim, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(helper);
        final AlertDialog dialog = alertDialog.create();
        dialog.show();

        final EditText edtMesaj = helper.findViewById(R.id.edtMesaj);

        Button btnVazgec = helper.findViewById(R.id.btnVazgec);
        Button btnGonder = helper.findViewById(R.id.btnGonder);

        btnVazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        btnGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first, and the text is then read from the EditText it still
                // references. Concatenating with "" turns the Editable into a String, and an empty
                // message is sent as is.
                dialog.cancel();
                String mesaj = edtMesaj.getText() + "";
                sendMessage(mesaj);
            }
        });
    }
}
