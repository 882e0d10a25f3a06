/*
 * Holds a fixed list of seven tab titles; for admins, getTabTitles returns a new eight-item list
 * with one extra title appended, leaving the shared list untouched.
 */
package app.media2;

import java.util.Collection;
import kotlin.collections.CollectionsKt;
import java.util.List;

public abstract class TabTitles {


    public static final List tabTitles = CollectionsKt.listOf(new String[]{"Профиль", "Фото", "Анализ", "Подписка", "Обучение", "Уведомления", "Настройки"});

    public static List getTabTitles(boolean isAdmin) {
        return isAdmin ? CollectionsKt.plus((Collection) tabTitles, "Админка") : tabTitles;
    }

}
