/*
 * Orders BookmarkEntity objects by init_date, latest value first. The raw Comparator casts both
 * arguments, so any other element type throws ClassCastException.
 */
package privavo.com.android.vidlike.utils;

import privavo.com.android.vidlike.greendao.bean.BookmarkEntity;

import java.util.Comparator;

public class BookmarkInitDateComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        BookmarkEntity t1 = (BookmarkEntity) o1;
        BookmarkEntity t2 = (BookmarkEntity) o2;
        return compareByInitDate(t1,t2);
    }

    public int compareByInitDate(BookmarkEntity o1, BookmarkEntity o2){
        /**
         * 降序排所以调换位置
         */
        return o2.getInit_date().compareTo(o1.getInit_date());
    }
}
