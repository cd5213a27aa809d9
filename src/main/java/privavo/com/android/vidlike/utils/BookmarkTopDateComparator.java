/*
 * Orders BookmarkEntity objects by top_date, latest value first. The raw Comparator casts both
 * arguments, so any other element type throws ClassCastException.
 */
package privavo.com.android.vidlike.utils;

import privavo.com.android.vidlike.greendao.bean.BookmarkEntity;

import java.util.Comparator;

public class BookmarkTopDateComparator implements Comparator  {
    @Override
    public int compare(Object o1, Object o2) {
        BookmarkEntity bk1 = (BookmarkEntity) o1;
        BookmarkEntity bk2 = (BookmarkEntity) o2;
        return compareByTopDate(bk1, bk2);
    }

    public int compareByTopDate(BookmarkEntity o1, BookmarkEntity o2){
        /**
         * 降序排所以调换位置
         */
        return o2.getTop_date().compareTo(o1.getTop_date());
    }
}
