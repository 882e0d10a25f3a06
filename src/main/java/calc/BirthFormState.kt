package calc

/** The birth form's fields under the name cards/ScreenContent gives them. */
typealias BirthFormState = app.calc.CalcFormState
