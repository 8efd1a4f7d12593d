/*
 * Runnable that hands its list to FileUtils.saveList when run. The caller decides which thread
 * runs the save.
 */
package unnamed;

import com.brivovo.wanshida.activity.GiftFragment;

import java.util.List;

public class GiftCategorySaveRunnable implements Runnable {

  final GiftFragment fragment;
  final List list;

  public GiftCategorySaveRunnable(GiftFragment fragment, List list) {
    this.fragment = fragment;
    this.list = list;
  }

  @Override
  public void run() {
    FileUtils.saveList(list);
  }
}
