package app.ui.compose

import android.content.Context
import android.content.Intent
import app.bazi.text.GlossaryEntry

/** Shares a glossary entry's name and explanation as plain text. */
fun shareGlossaryEntry(context: Context, entry: GlossaryEntry) {
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, "${entry.title}\n\n${entry.description}")
    context.startActivity(Intent.createChooser(send, entry.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
