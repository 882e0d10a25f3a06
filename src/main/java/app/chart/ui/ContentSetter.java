/*
 * Puts one fixed pair of values into a title state and a body state when invoked as a no-argument
 * callback, with the pair chosen by the variant given at construction. Some variants write Boolean
 * flags, some write a heading and a long legal or explanatory text, and the rest clear both states
 * to null. Variants 6 to 12 pass their heading and text to AppScreens.setFieldValues instead of
 * writing the states directly. Each call overwrites what was there, so the last callback invoked
 * decides what readers of the two states see.
 */
package app.chart.ui;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import app.admin.ui.AppScreens;

import app.calc.BaZiTexts;


public final class ContentSetter implements Function0<Unit> {
    /**
     * Variants above 16 or below 0 reach the default branch and reset both states, so an
     * unexpected value clears the states without raising an error.
     */
    public final int variant;
    /**
     * Both states are raw MutableState. Depending on the variant they end up holding a Boolean, a
     * String or null, so code reading them must handle all three.
     */
    public final MutableState titleState$delegate;
    public final MutableState bodyState$delegate;

    /**
     * The title state comes first, then the body state, then the variant; swapping the two states
     * would swap every value written below.
     */
    public ContentSetter(MutableState $titleState, MutableState $bodyState, int i) {
        this.variant = i;
        this.titleState$delegate = $titleState;
        this.bodyState$delegate = $bodyState;
    }

    // Each variant writes one pair of values into the two states: flags, a document, an explanation or a reset.
    @Override
    public final Unit invoke() {
        // Every branch returns this one Unit instance, which is the callback result
        // Function0<Unit> requires.
        Unit unit = Unit.INSTANCE;
        MutableState bodyState = this.bodyState$delegate;
        MutableState titleState = this.titleState$delegate;
        switch (this.variant) {
            // Variants 0 and 1 write identical flags, leaving the title state false and the body
            // state true.
            case 0:
                titleState.setValue(Boolean.FALSE);
                bodyState.setValue(Boolean.TRUE);
                return unit;
            case 1:
                titleState.setValue(Boolean.FALSE);
                bodyState.setValue(Boolean.TRUE);
                return unit;
            // The terms-of-use and privacy texts are inline string constants, so changing that
            // wording means editing the literals here.
            case 2:
                titleState.setValue("Условия использования");
                bodyState.setValue("Пользовательское соглашение сервиса Lumira\n\n1. Общие положения\nИспользуя приложение и сайт lumira.example, вы принимаете настоящие условия. Сервис предоставляет расчёт карт Ба Цзы, совместимость, профили и сообщения между пользователями.\nОператор: ООО «Ромашка», ИНН 0000000000, КПП 000000000, ОГРН 0000000000000, адрес: 000000, г. Город, ул. Примерная, д. 1.\n\n2. Регистрация и возраст\nРегистрация доступна лицам от 18 лет. Вы обязуетесь указывать достоверный email и хранить пароль в тайне.\n\n3. Контент и поведение\nЗапрещены оскорбления, спам, публикация чужих персональных данных без согласия, незаконный контент. Администрация может ограничить доступ при нарушении правил.\n\n4. Платные функции\nLumira Plus оформляется по тарифам на странице Plus. Эквайер — Точка Банк. Полные условия оплаты и возврата: публичная оферта на https://lumira.example/offer\n\n5. Ограничение ответственности\nРасчёты носят информационный характер и не являются медицинской, юридической или финансовой консультацией.\n\nПоддержка: форма связи https://lumira.example/contact");
                return unit;
            case 3:
                titleState.setValue("Политика конфиденциальности");
                bodyState.setValue("Политика конфиденциальности Lumira\n\n1. Оператор персональных данных — ООО «Ромашка» (ИНН 0000000000, ОГРН 0000000000000), lumira.example.\n\n2. Какие данные обрабатываем: email, имя профиля, дата/время/место рождения для расчёта карт, фотографии профиля, сообщения в чате, технические логи, обезличенная аналитика (Яндекс.Метрика на сайте; события приложения на сервер без PII).\n\n3. Цели: регистрация, расчёт Ба Цзы, совместимость, коммуникация пользователей, безопасность, модерация, улучшение продукта.\n\n4. Хранение и защита: данные рождения шифруются; доступ ограничен; cookies используются для сессии и (после согласия) статистики.\n\n5. Права пользователя: доступ, исправление, удаление аккаунта через настройки или обращение в поддержку.\n\n6. Передача третьим лицам — только по закону или для работы сервиса (хостинг, почта, платёжный провайдер Точка Банк, GigaChat для ИИ-разборов).\n\nПодробная версия: https://lumira.example/privacy");
                return unit;
            // Clearing both to null leaves readers with no title and no body; variants 5, 13 to 16
            // and the default do the same.
            case 4:
                titleState.setValue(null);
                bodyState.setValue(null);
                return unit;
            case 5:
                titleState.setValue(null);
                bodyState.setValue(null);
                return unit;
            // Each of variants 6 to 12 passes the states in title-then-body order, followed by a
            // heading and a one-line explanation, to AppScreens.setFieldValues.
            case 6:
                AppScreens.setFieldValues(titleState, bodyState, "Двор супруга", "Контур союза по дворцу супруга.");
                return unit;
            case 7:
                AppScreens.setFieldValues(titleState, bodyState, "Большая удача", "Периоды большой удачи (да юнь) — длинные циклы жизни; годы и месяцы — более короткие слои.");
                return unit;
            case 8:
                AppScreens.setFieldValues(titleState, bodyState, "Баланс стихий", "Относительная представленность пяти элементов в карте.");
                return unit;
            case 9:
                // The body text is built on every invoke by BaZiTexts.combineNotes from the key
                // "DM" and the heading, so it reflects whatever that helper returns at call time.
                AppScreens.setFieldValues(titleState, bodyState, "Хозяин дня", BaZiTexts.combineNotes("DM", "Хозяин дня"));
                return unit;
            case 10:
                AppScreens.setFieldValues(titleState, bodyState, "Десять богов", "Отношения стихий карты к хозяину дня.");
                return unit;
            case 11:
                AppScreens.setFieldValues(titleState, bodyState, "Комбинации", "Столкновения, соединения и другие связи ветвей.");
                return unit;
            case 12:
                AppScreens.setFieldValues(titleState, bodyState, "Символические звёзды", "Дополнительные знаки по столпам карты.");
                return unit;
            case 13:
                titleState.setValue(null);
                bodyState.setValue(null);
                return unit;
            case 14:
                titleState.setValue(null);
                bodyState.setValue(null);
                return unit;
            case 15:
                titleState.setValue(null);
                bodyState.setValue(null);
                return unit;
            case 16:
                titleState.setValue(null);
                bodyState.setValue(null);
                return unit;
            // A single reset path covers every unlisted variant, so adding a new case means
            // placing it above this branch.
            default:
                {
                    titleState.setValue(null);
                    bodyState.setValue(null);
                    return unit;
                }
        }
    }
}
