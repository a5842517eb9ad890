/*
 * Posts a status-bar notification showing the app icon and name, with the notification id taken
 * from the enum value, so a newer notification of the same type replaces the older one. A tap
 * action that opens LoginActivity is attached only for the Login type, and only when the app is
 * not in the foreground. ShowNotfication depends on the fields set by the context constructor, and
 * the no-argument constructor leaves them null.
 */
package CustomClass;

import CustomEnum.NotificationTypeEnum;

import UserConfig.MainConfig;

import Utils.BaseTools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.zalmevex.merchantmanage.LoginActivity;
import com.zalmevex.merchantmanage.R;

public class MyNotificationManager
{
    Context m_Context = null;
    MainConfig m_UserConfig = null;
    String ns = Context.NOTIFICATION_SERVICE;
    NotificationManager mNotificationManager = null;
    Resources m_Resources = null;

    public MyNotificationManager()
    {
    }

    public MyNotificationManager(Context context)
    {
        m_Context = context;
        m_Resources = m_Context.getResources();
        mNotificationManager = (NotificationManager) m_Context.getSystemService(ns);
        m_UserConfig = new MainConfig(m_Context);
    }

    public void ShowNotfication(String Title, String Content, NotificationTypeEnum NotificationType)
    {
        Notification notification = new Notification(R.drawable.ic_launcher, Title, System.currentTimeMillis());
        // Stays null for ChatOrder, and for Login while the app is in the foreground, so those
        // notifications carry no tap intent.
        PendingIntent contentIntent = null;
        // 判断时哪种类型
        if (NotificationType == NotificationTypeEnum.Login)
        {
            if (!BaseTools.isRunningForeground(m_Context))
            {

                Intent intent = new Intent(m_Context, LoginActivity.class);
                // NEW_TASK lets the activity start from a non-activity context, and CLEAR_TOP
                // clears activities above an existing LoginActivity in its task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The app_name resource id doubles as the request code, and FLAG_UPDATE_CURRENT
                // refreshes the extras of a matching existing PendingIntent.
                contentIntent = PendingIntent.getActivity(m_Context, R.string.app_name, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else if (NotificationType == NotificationTypeEnum.ChatOrder)
        {

        }

        // The Title argument only becomes the ticker text; the content title shown is always the
        // app name.
        notification.setLatestEventInfo(m_Context,
                m_Resources.getString(R.string.app_name), Content, contentIntent);
        // Assigning instead of OR-ing makes auto-cancel the only flag, so the notification is
        // dismissed when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        mNotificationManager.notify(NotificationType.getValue(), notification);
    }
}
