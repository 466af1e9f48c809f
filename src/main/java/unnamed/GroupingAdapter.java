/*
 * Wraps a DataAdapter and adds a grouping layer: items that share a group id are counted into one
 * Group, while every per-item call passes straight to the source. Groups are rebuilt from the
 * source at construction and whenever the source reports a change or invalidation, and this
 * adapter then sends the same signal to its own observers.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupingAdapter extends BaseAdapter implements ViewTypedListAdapter {

   /**
    * Registered on the source in the constructor. Groups are rebuilt before notification, so
    * observers of this adapter see group data that matches the new items.
    */
   public final class SourceObserver extends DataSetObserver {
      public SourceObserver() {
      }


      public void onChanged() {
         GroupingAdapter.this.groups = GroupingAdapter.this.buildGroups(GroupingAdapter.this.source);
         GroupingAdapter.this.notifyDataSetChanged();
      }


      public void onInvalidated() {
         GroupingAdapter.this.groups = GroupingAdapter.this.buildGroups(GroupingAdapter.this.source);
         GroupingAdapter.this.notifyDataSetInvalidated();
      }
   }

   public class Group {

      public int id;
      public int count;


      public Group(int id) {
         this.id = id;
         this.count = 0;
      }

      public int getId() {
         return this.id;
      }

      public int getCount() {
         return this.count;
      }

      public void increment() {
         ++this.count;
      }
   }

   public Group[] groups;
   public DataAdapter source;

   public GroupingAdapter(DataAdapter source) {
      this.source = source;
      source.registerDataSetObserver(new SourceObserver());
      this.groups = this.buildGroups(source);
   }

   /**
    * Groups are ordered by the first position at which each group id appears, and a Group's id is
    * that position, not the group id. Example: ids [7, 7, 3, 7] give two groups, id 0 with count 3
    * and id 2 with count 1. An empty source gives an empty array.
    */
   public Group[] buildGroups(DataAdapter source) {
      Group[] result = null;
      HashMap<Long, Group> groupers = new HashMap();
      ArrayList<Group> gList = new ArrayList();

      for (int l = 0; l < source.getCount(); ++l) {
         long groupId = source.getGroupId(l);
         Group g = groupers.get(groupId);
         if (g == null) {
            g = new Group(l);
            gList.add(g);
         }

         g.increment();
         groupers.put(groupId, g);
      }

      result = gList.toArray(new Group[gList.size()]);
      return result;
   }

   @Override
   public View getGroupView(int i, View view, ViewGroup viewgroup) {
      // The source receives the position of the group's first item, not the group index i.
      return this.source.getGroupView(this.groups[i].getId(), view, viewgroup);
   }

   @Override
   public int getGroupViewType(int i) {
      return this.groups[i].getCount();
   }

   public int getCount() {
      return this.source.getCount();
   }

   public Object getItem(int i) {
      return this.source.getItem(i);
   }

   public long getItemId(int i) {
      return this.source.getItemId(i);
   }

   public int getItemViewType(int i) {
      return this.source.getItemViewType(i);
   }

   public View getView(int i, View view, ViewGroup viewgroup) {
      return this.source.getView(i, view, viewgroup);
   }

   public int getViewTypeCount() {
      return this.source.getViewTypeCount();
   }

   @Override
   public int getGroupCount() {
      return this.groups.length;
   }

   public boolean hasStableIds() {
      return this.source.hasStableIds();
   }

   public static DataAdapter getSource(GroupingAdapter adapter) {
      return adapter.source;
   }

   /**
    * Replaces the groups without notifying observers, so callers must trigger a refresh themselves
    * if the list should change.
    */
   public static Group[] setGroups(GroupingAdapter adapter, Group[] groups) {
      return adapter.groups = groups;
   }


}
