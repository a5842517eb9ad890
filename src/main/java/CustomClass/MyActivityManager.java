/*
 * Keeps one shared list of activities, in the order they were added, behind a lazily created
 * singleton. Callers use it to fetch the newest activity, finish all of them, or check whether a
 * live activity with a given component name or task id is registered. No method removes a single
 * entry: clear() empties the list, and exit() finishes activities but keeps them listed.
 */
package CustomClass;

import UserConfig.MainConfig;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;

import java.util.LinkedList;
import java.util.List;

public class MyActivityManager extends Application {

    /**
     * Activities stay in this list after they finish, so find() and exit() skip finishing ones
     * instead of relying on their removal.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    private static MyActivityManager instance;

    String LOGTAG = "ActivityManager";
    public MainConfig m_MainConfig = null;

    private MyActivityManager() {
        m_MainConfig = new MainConfig(this);
    }

    /**
     * Builds the instance through the private constructor on the first call and returns that same
     * object afterwards.
     */
    public static MyActivityManager getInstance() {
        if (instance == null)
            instance = new MyActivityManager();
        return instance;
    }

    // 添加Activity
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Returns the activity added last, which may already be finishing, or null when the list is
     * empty.
     */
    public Activity get() {
        if (activityList.size() > 0) {
            return activityList.get(activityList.size() - 1);
        } else {
            return null;

        }

    }

    // 遍历所有Activity并finish
    public void exit() {
        // Skipping finishing activities avoids calling finish() twice; the references remain until
        // clear() is called.
        for (Activity activity : activityList) {
            if (activity != null && !activity.isFinishing())
                activity.finish();
        }
    }

    /**
     * 判断是否注册过此页面
     *
     * @param cmpName
     * @return 如果本地缓存链表带有此值，返回true，反之
     */
    public boolean find(ComponentName cmpName) {
        for (Activity activity : activityList) {
            // A null cmpName never matches, so the method returns false for it.
            if (activity != null && !activity.isFinishing() && cmpName != null
                    && cmpName.equals(activity.getComponentName()))
                return true;
        }
        return false;
    }

    /**
     * 判断是否注册过此页面 - 根据任务ID判断
     *
     * @param TaskId
     * @return 如果本地缓存链表带有此值，返回true，反之
     */
    public boolean find(int TaskId) {
        for (Activity activity : activityList) {
            // Any live activity in the given task counts as a match; finishing ones are ignored.
            if (activity != null && !activity.isFinishing() && activity.getTaskId() == TaskId)
                return true;
        }
        return false;
    }

    public void clear() {
        activityList.clear();
    }
}
