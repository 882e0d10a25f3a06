/*
 * Static lookup tables that turn calendar and chart keys into display text, mostly Russian. Keys
 * come in three forms: single Chinese characters for branches and stems, short Latin ids or codes
 * for interactions, palaces, stars, pillars and the ten-gods entries, and Russian labels for
 * energy terms and, next to English ids, for elements. No table refers to another, so each lookup
 * uses that table's own key, and Map.get returns null for any key a table lacks. Several tables
 * share an identical key set, so an entry added to one and not to its partners leaves get
 * returning null in the others.
 */
package app.calc;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The class holds only static lookup tables. Each one is built by Kotlin's mapOf from Pair
 * entries, with the key first and the value second.
 */
public abstract class CalendarTables {

    /**
     * Keys are lowercase Latin ids, and san_he is the only one with an underscore. Each value
     * contains exactly one " — ", with a Russian name before it and its meaning after it, so
     * splitting on that separator yields the name and the explanation.
     */
    public static final Map<String, String> branchInteractions = MapsKt.mapOf(new Pair("clash", "Столкновение — прямое противостояние ветвей, резкие перемены и конфликт энергий"), new Pair("harm", "Вред — скрытое раздражение, подковёрные помехи и обиды"), new Pair("combine", "Соединение — слияние, взаимная поддержка и партнёрство ветвей"), new Pair("destruction", "Разрушение — договорённости и планы теряют прочность, нужны проверки"), new Pair("punishment", "Наказание — жёсткие уроки, давление обстоятельств, этика силы"), new Pair("san_he", "Тройной союз — усиление стихии группы (вода/огонь/металл/дерево)"));

    /**
     * Keys are the twelve branch characters, each stored as a one-character String. Looking up a
     * Character, or a longer string that contains the glyph, does not equal any key and returns
     * null.
     */
    public static final Map<String, String> branchNames = MapsKt.mapOf(new Pair("子", "Крыса"), new Pair("丑", "Бык"), new Pair("寅", "Тигр"), new Pair("卯", "Кролик"), new Pair("辰", "Дракон"), new Pair("巳", "Змея"), new Pair("午", "Конь"), new Pair("未", "Коза"), new Pair("申", "Обезьяна"), new Pair("酉", "Петух"), new Pair("戌", "Собака"), new Pair("亥", "Свинья"));

    /**
     * Shares its twelve keys and their order with branchNames, so iterating both maps in step
     * pairs each name with its romanization. For example, "午" gives "Конь" there and "Wu" here.
     * "Wu" is also stemPinyin's value for "戊", so a romanization alone does not identify the
     * character it came from.
     */
    public static final Map<String, String> branchPinyin = MapsKt.mapOf(new Pair("子", "Zi"), new Pair("丑", "Chou"), new Pair("寅", "Yin"), new Pair("卯", "Mao"), new Pair("辰", "Chen"), new Pair("巳", "Si"), new Pair("午", "Wu"), new Pair("未", "Wei"), new Pair("申", "Shen"), new Pair("酉", "You"), new Pair("戌", "Xu"), new Pair("亥", "Hai"));

    /**
     * The eight entries are keyed by the Russian label itself rather than by an id, so a lookup
     * must match that text exactly, including spaces and case. Each value opens with a romanized
     * name, then an em dash and advice. The first four texts recommend the direction, and the last
     * four advise avoiding it.
     */
    public static final Map<String, String> energyTerms = MapsKt.mapOf(new Pair("Жизненная энергия", "Шэн Ци — направление максимального потока энергии. Используйте для старта новых проектов, путешествий и важных решений."), new Pair("Небесный врач", "Тянь И — направление поддержки и исцеления. Благоприятно для здоровья, обучения и поиска наставников."), new Pair("Долголетие", "Янь Нянь — направление гармонии в отношениях. Усиливает брак, партнёрство и социальные связи."), new Pair("Стабильность", "Фу Вэй — направление внутреннего покоя. Подходит для медитации, накопления сил и личной рефлексии."), new Pair("Несчастья", "Хо Хай — направление конфликтов и потерь. Избегайте важных переговоров и подписаний в этой зоне."), new Pair("Пять призраков", "У Гуй — направление непредсказуемости. Возможны неожиданные препятствия и обман. Не начинайте здесь рискованных дел."), new Pair("Шесть убийств", "Лю Ша — направление эмоционального напряжения. Конфликты в отношениях, стресс. Лучше не проводить здесь время."), new Pair("Угроза жизни", "Цзюэ Мин — направление критического риска. Избегайте любых важных начинаний в этой зоне."));

    /**
     * Each of the five elements appears twice with an identical value: once under a lowercase
     * English key and once under a capitalized Russian noun. So get("wood") and get("Дерево")
     * return the same string, while "Wood" or an adjectival form such as "Древесный" returns null.
     */
    public static final Map<String, String> fiveElementsCycle = MapsKt.mapOf(new Pair("wood", "Дерево — рост, планирование, гибкость"), new Pair("fire", "Огонь — видимость, страсть, экспансия"), new Pair("earth", "Земля — стабильность, забота, практичность"), new Pair("metal", "Металл — структура, дисциплина, границы"), new Pair("water", "Вода — мудрость, общение, адаптация"), new Pair("Дерево", "Дерево — рост, планирование, гибкость"), new Pair("Огонь", "Огонь — видимость, страсть, экспансия"), new Pair("Земля", "Земля — стабильность, забота, практичность"), new Pair("Металл", "Металл — структура, дисциплина, границы"), new Pair("Вода", "Вода — мудрость, общение, адаптация"));

    /**
     * The twelve stages are listed in the order the cycle runs, from "Рождение" to "Вынашивание".
     * Kotlin's mapOf keeps insertion order, so the map keeps that order.
     */
    public static final Map<String, String> lifeStages = MapsKt.mapOf(new Pair("Рождение", "Начало цикла, рост потенциала"), new Pair("Купание", "Уязвимость, обучение, эксперименты"), new Pair("Шапка и пояс", "Взросление, социальный статус"), new Pair("Поступление на службу", "Активная карьера, сила"), new Pair("Императорский светильник", "Пик силы стихии"), new Pair("Ослабление", "Спад после пика"), new Pair("Болезнь", "Усталость, необходимость отдыха"), new Pair("Смерть", "Завершение фазы, трансформация"), new Pair("Могила", "Накопление, хранение"), new Pair("Обрыв", "Разрыв, минимум энергии"), new Pair("Зачатие", "Зарождение нового цикла"), new Pair("Вынашивание", "Подготовка, инкубация"));

    /**
     * Three entries under Latin ids, each a multi-sentence paragraph meant to be shown whole
     * rather than split on a separator.
     */
    public static final Map<String, String> palaces = MapsKt.mapOf(new Pair("tai_yuan", "Дворец начала жизни — показывает условия, в которых вы росли, и поддержку, которую получили в детстве. Помогает понять ваши базовые ресурсы и то, что формировало вас с самого начала."), new Pair("ming_gong", "Дворец жизненного пути — указывает на ваше предназначение и направление развития. Помогает понять, в какой сфере вы можете реализовать себя наиболее полно и где искать своё призвание."), new Pair("shen_gong", "Дворец тела и здоровья — отражает ваш физический ресурс и способы его восстановления. Подсказывает, как беречь силы и поддерживать баланс между нагрузкой и отдыхом."));

    /**
     * The ten stem keys run in pairs, two consecutive stems per element. The values are Russian
     * adjectives, not keys of fiveElementsCycle. For example, "庚" gives "Металлический", but
     * fiveElementsCycle only holds "Металл" and "metal", so passing this value straight to it
     * returns null.
     */
    public static final Map<String, String> stemElements = MapsKt.mapOf(new Pair("甲", "Древесный"), new Pair("乙", "Древесный"), new Pair("丙", "Огненный"), new Pair("丁", "Огненный"), new Pair("戊", "Земной"), new Pair("己", "Земной"), new Pair("庚", "Металлический"), new Pair("辛", "Металлический"), new Pair("壬", "Водяной"), new Pair("癸", "Водяной"));

    /**
     * Has the same ten keys in the same order as stemElements, so the two maps can be walked in
     * step. A romanization is not unique across tables: "Wu" here belongs to "戊" and in
     * branchPinyin to "午".
     */
    public static final Map<String, String> stemPinyin = MapsKt.mapOf(new Pair("甲", "Jia"), new Pair("乙", "Yi"), new Pair("丙", "Bing"), new Pair("丁", "Ding"), new Pair("戊", "Wu"), new Pair("己", "Ji"), new Pair("庚", "Geng"), new Pair("辛", "Xin"), new Pair("壬", "Ren"), new Pair("癸", "Gui"));

    /**
     * Despite the name, the values are descriptive sentences with no separate title. A caller that
     * needs a display name has to derive it from the sixteen snake_case ids.
     */
    public static final Map<String, String> starNames = MapsKt.mapOf(new Pair("peach_blossom", "Обаяние, привлекательность, публичность и романтические темы."), new Pair("sky_horse", "Движение, переезды, смены мест и темпа жизни."), new Pair("noble_people", "Поддержка наставников и влиятельных людей."), new Pair("academic", "Учёба, экзамены, письменный и аналитический талант."), new Pair("elegant_canopy", "Искусство, уединение, духовный и эстетический вкус."), new Pair("yang_blade", "Острая сила, решимость, «лезвие» характера."), new Pair("general_star", "Авторитет, управление, статус командира."), new Pair("heavenly_virtue", "Мягкая защита, прощение ошибок, благосклонность неба."), new Pair("monthly_virtue", "Сезонная защита и благородство характера."), new Pair("golden_carriage", "Почёт, комфорт, статусные отношения и имущество."), new Pair("lonely", "Отделённость, самостоятельность ценой близости."), new Pair("widow", "Разлука, эмоциональная дистанция в союзах."), new Pair("hong_luan", "Брачное притяжение, свадьба, романтическая судьба."), new Pair("tian_xi", "Радость, торжество, радостные события в личной жизни."), new Pair("calamity", "Внезапные неприятности, травмы, «удары судьбы»."), new Pair("robbery", "Потери, конкуренция, «отъём» ресурсов."));

    /**
     * Maps the four pillar keys to Russian labels. Because mapOf keeps insertion order, iterating
     * gives year, month, day, hour.
     */
    public static final Map<String, String> pillarLabels = MapsKt.mapOf(new Pair("year", "Год"), new Pair("month", "Месяц"), new Pair("day", "День"), new Pair("hour", "Час"));

    /**
     * tenGodsOverview, tenGodsDetails and tenGodsChinese share the same eleven keys in the same
     * order: ten codes plus DM. Keys are case-sensitive strings, and "7K" begins with a digit.
     * Apart from DM, each value has a short label, a Russian name in «», then " — " and keywords.
     */
    public static final Map<String, String> tenGodsOverview = MapsKt.mapOf(new Pair("F", "Ровня / опора («Помощник») — равные, самостоятельность, конкуренция сверстников"), new Pair("RW", "Соперник за ресурс («Грабитель богатства») — риск потерь, смелость, борьба за своё"), new Pair("EG", "Творческий выход («Бог выражения») — творчество, удовольствие, мягкая отдача"), new Pair("HO", "Острый ум / бунт («Ранящий чиновника») — талант, критика правил, яркость"), new Pair("IW", "Свободный доход («Неправильное богатство») — подарки, удача, подвижный ресурс"), new Pair("DW", "Стабильный доход («Правильное богатство») — труд, надёжность, партнёрский знак для мужчины"), new Pair("7K", "Жёсткий контроль («Семь убийств») — давление, власть, внешние вызовы"), new Pair("DO", "Норма и статус («Правильный чиновник») — рамки, карьера, партнёрский знак для женщины"), new Pair("IR", "Нестандартное знание («Неправильная печать») — необычный опыт, обходные пути"), new Pair("DR", "Защита и учение («Правильная печать») — поддержка, образование, мудрость"), new Pair("DM", "Хозяин дня — ядро личности, точка отсчёта карты"));

    /**
     * These are longer second-person texts under the same keys as tenGodsOverview, for showing in
     * full after the short label. For DM, the text points the reader back to themself as the
     * chart's reference point.
     */
    public static final Map<String, String> tenGodsDetails = MapsKt.mapOf(new Pair("F", "Люди «на одной волне» с вами: равные, друзья, коллеги. В такой период легко действовать самому и опираться на равных."), new Pair("RW", "Период или человек, который подталкивает отстаивать своё: деньги и внимание достаются конкурентнее, но растёт смелость."), new Pair("EG", "Тема творчества и удовольствия: то, что делаете с радостью, сейчас приносит и результат, и отдых."), new Pair("HO", "Яркий ум и желание спорить с правилами. Идеи острые — важно формулировать их так, чтобы не задевать нужных людей."), new Pair("IW", "Подвижные деньги и случайные шансы: подработки, подарки, неожиданные предложения. Хорошо пробовать, рискованно обещать."), new Pair("DW", "Ровный труд и надёжные договорённости: ресурс приходит через стабильность и выполненные обязательства."), new Pair("7K", "Внешнее давление и вызовы: обстоятельства требуют решимости. Берегите силы — не всё давление нужно принимать в свой счёт."), new Pair("DO", "Правила, статус, ожидания окружения. Время играть по понятным правилам: надёжность сейчас ценится больше героизма."), new Pair("IR", "Нестандартные знания и обходные пути: учитесь у неочевидных источников, ищите другой угол на привычные задачи."), new Pair("DR", "Поддержка, учёба, наставники: период, когда просящие помощь получают её, а вложение в знания даёт максимум."), new Pair("DM", "Хозяин дня — это вы сами: ядро карты, от которого считается всё остальное."));

    /**
     * Each value has Chinese characters, then " · ", then a Russian name. For every key, that name
     * matches the «» name in tenGodsOverview; for DM, it matches the text before the dash. For
     * example, "7K" gives "七杀 · Семь убийств" here and «Семь убийств» there. Splitting on " · "
     * separates the characters from the name.
     */
    public static final Map<String, String> tenGodsChinese = MapsKt.mapOf(new Pair("F", "比肩 · Помощник"), new Pair("RW", "劫财 · Грабитель богатства"), new Pair("EG", "食神 · Бог выражения"), new Pair("HO", "伤官 · Ранящий чиновника"), new Pair("IW", "偏财 · Неправильное богатство"), new Pair("DW", "正财 · Правильное богатство"), new Pair("7K", "七杀 · Семь убийств"), new Pair("DO", "正官 · Правильный чиновник"), new Pair("IR", "偏印 · Неправильная печать"), new Pair("DR", "正印 · Правильная печать"), new Pair("DM", "日主 · Хозяин дня"));
}
