/*
 * Base fragment that shows toasts through the Ioc dialog service, switches pull-to-refresh on its
 * list view after a delay, and passes visibility-hint changes to one optional listener. The
 * adapter getters and refresh() do nothing in the base class, and subclasses can override them.
 */
package net.duohuo.magappx.common.base;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.MagRecycleAdapter;
import net.duohuo.magappx.common.view.MagListView;

public class BaseFragment extends Fragment {

    OnUserVisibleHint onUserVisibleHint;




    /**
     * The Handler is bound to the calling thread's looper, so the change runs there 5000 ms later.
     * It only applies when the view with id listview is a MagListView. If the fragment's view is
     * gone by then, getView() is null and the exception is swallowed.
     */
    public void setRefreshable(boolean aBoolean){
        //延时5秒后再设置列表的下拉刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if(getView().findViewById(R.id.listview)!=null &&getView().findViewById(R.id.listview) instanceof MagListView){
                        MagListView listView=getView().findViewById(R.id.listview);
                        listView.isRefreshAble(aBoolean);
                    }
                }catch (Exception e){

                }

            }
        },5000);
    }


    public void showToast(String msg) {
        Ioc.get(IDialog.class).showToastShort(getContext(), msg);
    }


    public void refresh() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Super runs first so the fragment's own hint is updated before the listener hears about
        // it; with no listener set, only super runs.
        super.setUserVisibleHint(isVisibleToUser);
        if(onUserVisibleHint != null){
            onUserVisibleHint.onUserVisibleHint(isVisibleToUser);
        }
    }


    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    public void setOnUserVisibleHint(OnUserVisibleHint onUserVisibleHint) {
        this.onUserVisibleHint = onUserVisibleHint;
    }


    public interface OnUserVisibleHint{
        public void onUserVisibleHint(boolean isVisibleToUser);
    };



    /**
     * Base versions of all three adapter getters return null.
     */
    public  DataPageAdapter    getAdapter(){

        return  null ;
    }





    public  MagRecycleAdapter getRecycleAdapter(){

        return  null ;

    }



    public DataPageRecycleAdapter getDataPageRecycleAdapter() {
        return  null ;

    }



}
