/*
 * Shows the rescue organizations listed under sort id 0, fetched only when the device is online.
 * Once the activity exists, initData posts a JSON request from a background thread and hands
 * assHandler to the connection. The handler gets the reply back as a message, parses it with Gson
 * and fills the recycler view through a HelpAdapter. Tapping a row opens a bottom menu whose one
 * entry calls that row's mobile number. Both the handler and the click callbacks read the list
 * kept in listbean.
 */
package com.brarira.androidapp.ui.rescue.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brarira.androidapp.R;
import com.brarira.androidapp.application.MyApplication;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.HttpUtil;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.model.HelpBean;
import com.brarira.androidapp.ui.rescue.HelpAdapter;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.view.BottomMenuDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class AssFragment extends Fragment implements HelpAdapter.MyItemClickListener {

    @Bind(R.id.recyclerView_ass)
    RecyclerView mRecyclerViewAss;
    private HelpAdapter mHelpAdapter;
    /**
     * Holds the list from the latest successful reply; each success replaces it, and the call menu
     * reads it when tapped.
     */
    private ArrayList<HelpBean.ListBean> listbean;
    BottomMenuDialog mBottomMenuDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ass, container, false);
        // Fills mRecyclerViewAss from the view just inflated; onDestroyView clears it again
        // through unbind.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts here rather than in onCreateView because initData needs getActivity
        // for the connectivity check and the request headers.
        initData();

    }

    /**
     * 有网就请求救援机构列表，没网提示网络设置
     */

    private void initData() {
        boolean flag = NetWorkUtils.isConnected(getActivity());
        if (flag) {

            HashMap<String, String> params = new HashMap<>();
            // Sort id 0 selects this list; ReportFragment sends the same action with 1.
            params.put("sortId", "0");
            final String _json = HttpUtil.params2_json(params);
            // The network call runs off the calling thread; its result reaches the UI only through
            // assHandler, never as a return value here.
            new Thread(new Runnable() {
                public void run() {
                    HttpConnect httpConnect =
                            new HttpConnect("http://app.rescue-platform.example/app", _json,
                                    OkHttpHead.getInstance().setSayogiHeadershelp("UserGetRescueOrganizationList", getActivity()), assHandler);
                    httpConnect.sendPost();
                }
            }).start();
        } else {
            T.showShort(getActivity(), getResources().getString(R.string.notsettings));
        }

    }

    @Override
    public void onItemClick(View view, int postion) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The no-argument Handler constructor ties it to the Looper of the thread that builds the
     * fragment, so handleMessage runs there and may touch views.
     */
    Handler assHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the view is gone, when the bound recycler view field is
            // null, are dropped here.
            if (getView() == null) return;
            String resopn = msg.obj.toString();
            // The literal "error" marks a failed request; any other payload is parsed as the JSON
            // reply.
            if (!resopn.equals("error")) {
                HelpBean helpbean = new Gson().fromJson(resopn, HelpBean.class);
                if (helpbean.getResult().equals("success")) {
                    // The cast expects getList to hand back an ArrayList.
                    listbean = (ArrayList<HelpBean.ListBean>) helpbean.getList();

                    // A success reply without a list leaves the screen unchanged.
                    if (listbean != null) {
                        mHelpAdapter = new HelpAdapter(listbean);
                        mRecyclerViewAss.setLayoutManager(new LinearLayoutManager(getActivity()));
                        mRecyclerViewAss.setAdapter(mHelpAdapter);

                        mHelpAdapter.setOnItemClickListener(new HelpAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, final int position) {
                                mBottomMenuDialog = new BottomMenuDialog.Builder(getActivity())
                                        .addMenu("拨打", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // ACTION_CALL places the call directly instead of
                                                // opening the dialer, which Android allows only with
                                                // the CALL_PHONE permission; the number is read from
                                                // listbean as it stands when the entry is tapped.
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + listbean.get(position).getMobile()));
                                                startActivity(intent);
                                            }
                                        })
                                        .create();

                                mBottomMenuDialog.show();

                            }


                        });
                    }
                } else {
                    // A non-success result shows the server's own message instead of a list.
                    T.showShort(getActivity(), helpbean.getMessage());
                }

            } else {
                com.brarira.androidapp.utils.T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
            }

        }
    };
}
