/*
 * Inflates the search header layout, binds its tag container through ButterKnife, and forwards tag
 * clicks and long clicks to a listener. The constructor's binding must run before setListener,
 * because setListener uses tagGroup.
 */
package jp.nt.xarmy.view.adapter.header;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import jp.nt.xarmy.R;

public class SearchHeaderHolder {
    public View view;

    @Bind(R.id.tag_group)
    public TagContainerLayout tagGroup;

    private HeaderListener mListener;

    public SearchHeaderHolder(LayoutInflater inflater) {
        // With a null parent, the root view's layout parameters come from no parent.
        view = inflater.inflate(R.layout.item_search_header, null);

        ButterKnife.bind(this, view);
    }

    public void setListener(HeaderListener listener){
        this.mListener = listener;
        // mListener is read when a tag is clicked, not when this callback is registered.
        tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                mListener.onTagClick(position, text);
            }

            @Override
            public void onTagLongClick(int position, String text) {
                mListener.onTagLongClick(position, text);
            }
        });
    }

    public interface HeaderListener {
        void onTagClick(int position, String text);
        void onTagLongClick(int position, String text);
    }
}
