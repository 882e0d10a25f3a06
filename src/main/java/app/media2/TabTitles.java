package app.media2;

import java.util.Collection;
import java.util.List;

public abstract class TabTitles {


    public static final List tabTitles = K2.m_2.Q(new String[]{"Профиль", "Фото", "Анализ", "Подписка", "Обучение", "Уведомления", "Настройки"});

    public static List getTabTitles(boolean isAdmin) {
        // Non-admins get the shared static list itself, which is the same instance on every call.
        return isAdmin ? K2.l_2.v0((Collection) tabTitles, "Админка") : tabTitles;
    }

}
