/*
 * Runs a shop search screen with three ways to start a search: a tag from the hot keyword list
 * fetched from the server, text typed into the search box and confirmed with the keyboard's search
 * action, or a row of the saved history list. Each way opens SearChListActivity with the chosen
 * term as condition, plus the search value and coordinates from this activity's own intent, and
 * stores the term in Realm through RRealm.operate. The hot list arrives on an OkHttp background
 * thread and reaches the views through PopularHandler, which fills kwlist and the tag adapter.
 * onStart reads the stored terms back into mList and the recycler view each time the screen
 * becomes visible, and the empty button deletes them all.
 */
package com.brarira.androidapp.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarira.androidapp.R;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.model.PopularBean;
import com.brarira.androidapp.ui.shop.adapter.HistoryAdapter;
import com.brarira.androidapp.ui.shop.adapter.SearRadapter;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.RRealm;
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.utils.TestRealmObject;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.message.PushAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.util.ArrayList;

public class SearChActivity extends Activity {
    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.edt_search)
    EditText mEdtSearch;
    @Bind(R.id.id_flowlayout)
    TagFlowLayout mIdFlowlayout;
    @Bind(R.id.llayout_)
    LinearLayout mLlayout;
    @Bind(R.id.sear_recyclerview)
    RecyclerView mSearRecyclerview;
    @Bind(R.id.llayout_empty)
    LinearLayout mLlayoutEmpty;
    private HistoryAdapter mHistoryAdapter;
    String[] sss = {"豆腐店","水果店","大芒果店","大西瓜点","椰子奶茶店","大嘴店"};
    /**
     * Coordinates read from the launching intent, 0 when absent, and forwarded unchanged to every
     * SearChListActivity launch.
     */
    public double longitude;
    public double latitude;
    /**
     * Value of the "search" extra, 0 when absent; it is only passed on to SearChListActivity.
     */
    int search;
    /**
     * Names shown in the history list; rebuilt by onStart and by the empty button, and read by
     * position in the item click listener.
     */
    ArrayList<String> mList;
    SearRadapter searad;
    String[] historyStr = {"洗游记拱墅店","洗游记拱墅店","洗游记拱墅店","洗游记拱墅店","洗游记拱墅店","洗游记拱墅店","洗游记拱墅店","洗游记拱墅店","洗游记拱墅店"};
    private static final String TAG = SearChActivity.class.getSimpleName();
    /**
     * Hot keywords from the last successful response; null until then. Tag clicks index it with
     * the same position the tag adapter used.
     */
    ArrayList<PopularBean.KwlistBean> kwlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopsearch);
        // Binding must come before initData and initView, because both use the bound views.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        Intent intent = getIntent();
        // Opens the Realm store before onStart, which runs after onCreate and is the first place
        // that reads it.
        RRealm.init(this,"text.realm",false);
        search = intent.getIntExtra("search",0);
        longitude = intent.getDoubleExtra("longitude",0);
        latitude = intent.getDoubleExtra("latitude",0 );

        // initData only starts the request, so the tags appear later when PopularHandler gets the
        // response; initView just installs listeners.
        initData();
        initView();
    }

    /**
     * Created as a field while the activity is built on the main thread, so it uses the main
     * looper and handleMessage runs there. That is what lets it touch mIdFlowlayout after the
     * OkHttp callback posts to it.
     */
    Handler PopularHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            // msg.obj holds the body of a successful response. An empty body or a missing result
            // field leaves the tags empty.
            PopularBean popualBean = gson.fromJson(msg.obj.toString(), PopularBean.class);
            // Calling equals on the literal keeps a null result from throwing; any other result
            // leaves the tag area as it was.
            if (popualBean != null && "success".equals(popualBean.getResult())) {
                kwlist = (ArrayList<PopularBean.KwlistBean>) popualBean.getKwlist();
                if (kwlist != null) {
                    mIdFlowlayout.setAdapter(new TagAdapter<PopularBean.KwlistBean>(kwlist) {
                        @Override
                        public View getView(FlowLayout parent, int position, PopularBean.KwlistBean o) {
                            TextView tv = (TextView) LayoutInflater.from(SearChActivity.this).inflate(R.layout.tv,
                                    mIdFlowlayout, false);
                            // o is the same element as kwlist.get(position).
                            tv.setText(kwlist.get(position).getKeyWord());
                            return tv;
                        }
                    });
                }
            }
        }
    };
    private void initData() {
        if (NetWorkUtils.isConnected(this)){
            OkHttpClient mClient = new OkHttpClient();
            // A GET whose headers are built by OkHttpHead with the action name
            // UserGetHotSearchList.
            Request request = new Request.Builder().get().url("http://app.example/app")
                    .headers(OkHttpHead.getInstance().setSayogiHeadersShopDeail("UserGetHotSearchList",this))
                    .build();

            // enqueue returns at once and calls back on an OkHttp worker thread, so neither
            // callback may touch views directly.
            mClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A network failure is only printed; the tag area stays as it was.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String str = response.body().string();
                    // what 0 is ignored by the handler, and obj carries the body string. An error
                    // page is only dropped, like a failed request.
                    if (response.isSuccessful()) {
                        PopularHandler.obtainMessage(0,str).sendToTarget();
                    }
                }
            });
        }else {
            // Without a connection no request is made, so the tags stay empty until the screen is
            // created again.
            T.showShort(this,getResources().getString(R.string.notsettings));
        }
    }

    private void initView() {
        mIdFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {
                Intent intent = new Intent();
                intent.setClass(SearChActivity.this,SearChListActivity.class);
                intent.putExtra("search",search);
                // kwlist is non-null here, because tags exist only after the handler set an
                // adapter built from a non-null kwlist.
                intent.putExtra("condition",kwlist.get(position).getKeyWord());
                intent.putExtra("longitude",longitude);
                intent.putExtra("latitude",latitude);
                startActivity(intent);
                // The term is stored after the list screen is started; onStart reloads it into the
                // history when the user comes back.
                RRealm.operate(new RRealm.OnOperate() {
                    @Override
                    public void on(Realm realm) {
                        TestRealmObject term = new TestRealmObject();
                        term.setName(kwlist.get(position).getKeyWord());
                        // copyToRealmOrUpdate needs a primary key on TestRealmObject; a stored
                        // object with the same key is overwritten instead of added.
                        realm.copyToRealmOrUpdate(term);
                    }
                });
                return true;
            }
        });
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other actions return false, so the EditText keeps its default handling for them.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager)mEdtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    // Empty input opens nothing and saves nothing; it only shows a prompt.
                    if(!TextUtils.isEmpty(mEdtSearch.getText())){
                        Intent intent = new Intent();
                        intent.setClass(SearChActivity.this,SearChListActivity.class);
                        intent.putExtra("search",search);
                        intent.putExtra("condition",mEdtSearch.getText().toString());
                        intent.putExtra("longitude",longitude);
                        intent.putExtra("latitude",latitude);
                        startActivity(intent);
                        Log.e(TAG, "onEditorAction: "+mEdtSearch.getText().toString() );
                        RRealm.operate(new RRealm.OnOperate() {
                            @Override
                            public void on(Realm realm) {
                                TestRealmObject term = new TestRealmObject();
                                term.setName(mEdtSearch.getText().toString());
                                realm.copyToRealmOrUpdate(term);
                            }
                        });
                    }else{
                        T.showShort(SearChActivity.this,"请输入搜索条件");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.img_back, R.id.llayout_, R.id.llayout_empty})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.llayout_:
                // Tapping the llayout_ area only hides the keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.llayout_empty:
                // Deletes every stored term; the block that follows then rebuilds mList from the
                // emptied store and sets a new adapter, so the list shows as empty.
                RRealm.operate(new RRealm.OnOperate() {
                    @Override
                    public void on(Realm realm) {
                        RealmResults<TestRealmObject> results = realm.where(TestRealmObject.class).findAll();
                        results.deleteAllFromRealm();
                    } 
                });
                mList = new ArrayList<>();
                RRealm.operate(new RRealm.OnOperate() {
                    @Override
                    public void on(Realm realm) {
                        RealmResults<TestRealmObject> results = realm.where(TestRealmObject.class).findAll();
                        results.sort("name");
                        // sort returns a new sorted result and leaves results unchanged; this
                        // rebuild sorts ascending, while onStart sorts descending.
                        testRealmObjects = results.sort("name", Sort.ASCENDING);
                        Log.e(TAG, "onItemClick1: " + testRealmObjects.size());
                        // At most 10 names are listed: with 14 stored terms the first 10 in sort
                        // order are taken, and with 7 terms all 7 are taken.
                        if (testRealmObjects.size() > 10) {
                            if (results != null) {
                                for (int i = 0; i < 10; i++) {
                                    mList.add(testRealmObjects.get(i).getName());
                                }
                                for (TestRealmObject c : testRealmObjects) {
                                    Log.e("TAg", "onItemClick2: " + c.getName());

                                }
                            }
                        } else {
                            if (results != null) {
                                for (TestRealmObject c : testRealmObjects) {
                                    Log.e("TAg", "onItemClick3: " + c.getName());
                                    mList.add(c.getName());

                                }
                            }
                        }
                        Log.e(TAG, "onItemClick4: " + mList.size());

                    }
                });
                searad = new SearRadapter(mList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                mSearRecyclerview.setLayoutManager(layoutManager);
                mSearRecyclerview.setAdapter(searad);

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only logs; nothing is saved when the screen is left.
        Log.e(TAG, "oncreate onPause: ");
    }

    @Override
    protected void onStart() {
        // onStart runs on the first show and on each return, for example from SearChListActivity,
        // so a term saved by the search just made is listed.
        super.onStart();
        Log.e(TAG, "oncreate onStart: ");
        // A new list each time keeps names from piling up across starts.
        mList = new ArrayList<>();
        // Load the saved search history, at most 10 entries
        RRealm.operate(new RRealm.OnOperate() {
            @Override
            public void on(Realm realm) {
                RealmResults<TestRealmObject> results = realm.where(TestRealmObject.class).findAll();
                results.sort("name");
                // Descending by name: stored names "b", "a", "c" are listed as c, b, a.
                testRealmObjects = results.sort("name", Sort.DESCENDING);
                Log.e(TAG, "onItemClick1: " + testRealmObjects.size());
                // Same 10-entry cap as the empty button's rebuild.
                if (testRealmObjects.size() > 10) {
                    if (results != null) {
                        for (int i = 0; i < 10; i++) {
                            mList.add(testRealmObjects.get(i).getName());
                        }
                        for (TestRealmObject c : testRealmObjects) {
                            Log.e("TAg", "onItemClick2: " + c.getName());

                        }
                    }
                } else {
                    if (results != null) {
                        for (TestRealmObject c : testRealmObjects) {
                            Log.e("TAg", "onItemClick3: " + c.getName());
                            mList.add(c.getName());

                        }
                    }
                }

            }
        });
        Log.e(TAG, "onItemClick4: " + mList.size());
        // Each start builds a fresh adapter from the new mList and replaces the previous one on
        // the recycler view.
        searad = new SearRadapter(mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mSearRecyclerview.setLayoutManager(layoutManager);
        mSearRecyclerview.setAdapter(searad);
        // A history row starts the same search as a tag or a typed term, and stores the term again
        // through copyToRealmOrUpdate.
        searad.setOnItemClickListener(new SearRadapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                Log.e(TAG, "onItemClick: " + mList.get(position));
                Intent intent = new Intent();
                intent.setClass(SearChActivity.this, SearChListActivity.class);
                intent.putExtra("search", search);
                intent.putExtra("condition", mList.get(position));
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivity(intent);
                RRealm.operate(new RRealm.OnOperate() {
                    @Override
                    public void on(Realm realm) {
                        TestRealmObject term = new TestRealmObject();
                        term.setName(mList.get(position));
                        realm.copyToRealmOrUpdate(term);
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }
    /**
     * Sorted results from the latest history query, assigned inside the RRealm.operate callbacks
     * of onStart and the empty button.
     */
    RealmResults<TestRealmObject> testRealmObjects;

    @Override
    protected void onResume() {
        // Only calls super; the history is refreshed in onStart instead.
        super.onResume();
    }

}
