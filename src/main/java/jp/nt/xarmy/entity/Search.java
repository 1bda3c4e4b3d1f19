/*
 * ActiveAndroid table row that records a search word, a category flag and whether the word was a
 * tag, with a timestamp.
 */
package jp.nt.xarmy.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

//入力情報のテーブル
@Table(name = "Search")
public class Search extends Model {

    /**
     * Set to the creation time of the object, including rows built by the no-argument constructor.
     */
    @Column(name = "created_at")
    public Date created_at = new Date(System.currentTimeMillis());

    @Column(name = "Word")
    public String word;

    @Column(name = "categoryFlag")
    public int categoryFlag;

    @Column(name = "isTag")
    public boolean isTag;

    public Search() {
    }

    public Search(String word, int categoryFlag, boolean isTag) {
        this.word = word;
        this.categoryFlag = categoryFlag;
        this.isTag = isTag;
    }

    /**
     * Only refreshes created_at in memory; it writes nothing to the table.
     */
    public void update() {
        this.created_at = new Date(System.currentTimeMillis());
    }
}
