/*
 * Library copies, kept out of the build (README): kinds 26 and 27 of FocusStateAction and the
 * function kind 26 calls, moved here as they were. They are compose-ui internals that R8 merged
 * into the same function-reference class: kind 26 with visitFocusNodes is
 * FocusInvalidationManager's pass over the pending focus invalidations (invalidateNodes), kind 27
 * is FocusOwnerImpl's clear-focus callback for the owner. Compose uses its own classes.
 */
package app.navigation

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusInvalidationManager
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.getFocusState
import androidx.compose.ui.focus.refreshFocusEventNodes
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.addLayoutNodeChildren
import androidx.compose.ui.node.pop

// The when branches of FocusStateAction.invoke:
            26 -> {
                // Runs the whole three-phase pass over the receiver's pending sets; the receiver
                // must be a FocusInvalidationManager, or the cast in visitFocusNodes throws.
                visitFocusNodes()
            }

            27 -> {
                val requester = receiver as FocusOwnerImpl
                // The owner's clear callback fires only while the root focus node is Inactive; in
                // any other state this kind does nothing.
                if (requester.rootFocusNode.focusState == FocusStateImpl.Inactive) {
                    requester.onClearFocusForOwner.invoke()
                }
            }

    // Applies pending focus invalidations: properties, then events, then targets.
    private fun visitFocusNodes() {
        val focusUpdate = receiver as FocusInvalidationManager
        // Phase one reads focusProperties and fills targets, phase two reads focusEventNodes and
        // fills modifiedTargets, and phase three drains both; each set is cleared once its phase
        // ends.
        val focusProperties = focusUpdate.focusPropertiesNodes
        val targets = focusUpdate.focusTargetNodes
        // Phase one: every attached properties node adds to targets the focus targets found on
        // itself, through its delegates, and below it in the tree.
        focusProperties.forEach { element ->
            val node = element as Modifier.Node
            val self = node.node
            // Detached property nodes are skipped
            if (self.isAttached) {
                // Focus targets among the node itself and its delegates
                var set: MutableVector<Modifier.Node>? = null
                // Walks the node and its delegate chain without recursion: a delegating node with
                // bit 1024 in its kindSet is followed into its delegates, while a FocusTargetNode
                // is collected and ends that path.
                var visiting: Modifier.Node? = self
                while (visiting != null) {
                    if (visiting is FocusTargetNode) {
                        targets.add(visiting)
                    } else if (visiting.kindSet and 1024 != 0 && visiting is DelegatingNode) {
                        var delegate = visiting.delegate
                        // Counting the delegates that have the bit picks the route: a single one
                        // is followed in place through the continue below, while two or more move
                        // the current node and every later match onto set. Example: with delegates
                        // A (bit), B (none) and C (bit), count reaches 2 at C, so A and C are
                        // stacked, visiting turns null, and each is then popped in turn.
                        var count = 0
                        while (delegate != null) {
                            if (delegate.kindSet and 1024 != 0) {
                                count++
                                if (count == 1) {
                                    visiting = delegate
                                } else {
                                    if (set == null) {
                                        set = MutableVector<Modifier.Node>(16)
                                    }
                                    if (visiting != null) {
                                        set.add(visiting)
                                        visiting = null
                                    }
                                    set.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    // The walk goes on with the next stacked node and ends once pop gives null.
                    visiting = set.pop()
                }
                // Focus targets among the children
                val aggregateNode = node.node
                // This holds here, since the same node passed the isAttached test above; a
                // detached node would throw IllegalStateException.
                check(aggregateNode.isAttached) { "visitChildren called on an unattached node" }
                // An explicit stack for a depth-first search below the node: it starts with the
                // node's child in its own chain or, when the chain ends there, with the children
                // of its layout node.
                val branches = MutableVector<Modifier.Node>(16)
                val next = aggregateNode.child
                if (next == null) {
                    branches.addLayoutNodeChildren(aggregateNode)
                } else {
                    branches.add(next)
                }
                while (branches.isNotEmpty()) {
                    val branch = branches.removeAt(branches.size - 1)
                    // aggregateChildKindSet tells whether any node from here down the chain has
                    // the bit; when none does, the chain is skipped and its layout children are
                    // searched instead.
                    if (branch.aggregateChildKindSet and 1024 != 0) {
                        var current: Modifier.Node? = branch
                        while (current != null) {
                            // At the first node with the bit, that node and its delegates are
                            // walked as above. Then break leaves the chain without stacking its
                            // layout children, so nothing under a matched chain is searched.
                            if (current.kindSet and 1024 != 0) {
                                var set2: MutableVector<Modifier.Node>? = null
                                while (current != null) {
                                    if (current is FocusTargetNode) {
                                        targets.add(current)
                                    } else if (current.kindSet and 1024 != 0 && current is DelegatingNode) {
                                        var delegate = current.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if (delegate.kindSet and 1024 != 0) {
                                                count++
                                                if (count == 1) {
                                                    current = delegate
                                                } else {
                                                    if (set2 == null) {
                                                        set2 = MutableVector<Modifier.Node>(16)
                                                    }
                                                    if (current != null) {
                                                        set2.add(current)
                                                        current = null
                                                    }
                                                    set2.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    current = set2.pop()
                                }
                                break
                            }
                            // Steps down the chain until a node with the bit turns up.
                            current = current.child
                        }
                    } else {
                        branches.addLayoutNodeChildren(branch)
                    }
                }
            }
        }
        focusProperties.clear()
        val eventNodes = focusUpdate.focusEventNodes
        val modifiedTargets = focusUpdate.focusTargetsWithInvalidatedFocusEvents
        // Phase two: each event node looks for the focus targets on itself and below it, using the
        // same walks as phase one, to choose the state it is told.
        eventNodes.forEach { eventNode ->
            val node = eventNode as Modifier.Node
            val root = node.node
            val currentState = FocusStateImpl.Inactive
            if (!root.isAttached) {
                // A detached event node is told Inactive at once and is not searched.
                eventNode.onFocusEvent(currentState)
            } else {
                // changesPending stays true unless a found target is already in targets; in that
                // case the target joins modifiedTargets, and phase three delivers the event
                // through refreshFocusEventNodes instead.
                var changesPending = true
                var isDirty = false
                var targetFound: FocusTargetNode? = null
                var set2: MutableVector<Modifier.Node>? = null
                var visiting: Modifier.Node? = root
                while (visiting != null) {
                    if (visiting is FocusTargetNode) {
                        if (targetFound != null) {
                            // A second target makes the state ambiguous: with targets X and Y
                            // below, isDirty turns true, and the node's combined getFocusState()
                            // is sent instead of Y's state.
                            isDirty = true
                        }
                        if (targets.contains(visiting)) {
                            modifiedTargets.add(visiting)
                            changesPending = false
                        }
                        // Keeps the last target found; with a single target, its own focusState is
                        // what the event carries.
                        targetFound = visiting
                    } else if (visiting.kindSet and 1024 != 0 && visiting is DelegatingNode) {
                        var d2 = visiting.delegate
                        var count2 = 0
                        while (d2 != null) {
                            if (d2.kindSet and 1024 != 0) {
                                count2 += 1
                                if (count2 == 1) {
                                    visiting = d2
                                } else {
                                    if (set2 == null) {
                                        set2 = MutableVector<Modifier.Node>(16)
                                    }
                                    if (visiting != null) {
                                        set2.add(visiting)
                                        visiting = null
                                    }
                                    set2.add(d2)
                                }
                            }
                            d2 = d2.child
                        }
                        if (count2 == 1) {
                            continue
                        }
                    }
                    visiting = set2.pop()
                }
                val aggregateNode = node.node
                check(aggregateNode.isAttached) { "visitChildren called on an unattached node" }
                val branches = MutableVector<Modifier.Node>(16)
                val next = aggregateNode.child
                if (next == null) {
                    branches.addLayoutNodeChildren(aggregateNode)
                } else {
                    branches.add(next)
                }
                while (branches.isNotEmpty()) {
                    val current = branches.removeAt(branches.size - 1)
                    // Same pruning as phase one: chains without the bit are skipped in favour of
                    // their layout children, and the first chain with it ends that branch's
                    // descent.
                    if (current.aggregateChildKindSet and 1024 != 0) {
                        var current2: Modifier.Node? = current
                        while (current2 != null) {
                            if (current2.kindSet and 1024 != 0) {
                                var set3: MutableVector<Modifier.Node>? = null
                                while (current2 != null) {
                                    if (current2 is FocusTargetNode) {
                                        if (targetFound != null) {
                                            isDirty = true
                                        }
                                        if (targets.contains(current2)) {
                                            modifiedTargets.add(current2)
                                            changesPending = false
                                        }
                                        targetFound = current2
                                    } else if (current2.kindSet and 1024 != 0 && current2 is DelegatingNode) {
                                        var delegate = current2.delegate
                                        var count3 = 0
                                        while (delegate != null) {
                                            if (delegate.kindSet and 1024 != 0) {
                                                count3++
                                                if (count3 == 1) {
                                                    current2 = delegate
                                                } else {
                                                    if (set3 == null) {
                                                        set3 = MutableVector<Modifier.Node>(16)
                                                    }
                                                    if (current2 != null) {
                                                        set3.add(current2)
                                                        current2 = null
                                                    }
                                                    set3.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (count3 == 1) {
                                            continue
                                        }
                                    }
                                    current2 = set3.pop()
                                }
                                break
                            }
                            current2 = current2.child
                        }
                    } else {
                        branches.addLayoutNodeChildren(current)
                    }
                }
                // Event nodes whose targets are refreshed below get their event from there
                if (changesPending) {
                    // The event is sent only when no found target is pending: several targets give
                    // the node's own getFocusState(), one target gives that target's state, and
                    // none gives Inactive.
                    eventNode.onFocusEvent(
                        if (isDirty) {
                            eventNode.getFocusState()
                        } else {
                            targetFound?.focusState ?: currentState
                        },
                    )
                }
            }
        }
        // Phase two is complete, so its input set is emptied before the targets are refreshed.
        eventNodes.clear()
        // Phase three: each attached collected target recomputes its state with invalidateFocus;
        // detached targets are skipped but still cleared below.
        targets.forEach { node ->
            if (node.isAttached) {
                val initial = node.focusState
                node.invalidateFocus()
                // Event nodes are refreshed when the state changed, say from Inactive to Active,
                // or when phase two deferred them to this target, so a deferred event node is told
                // even if the state stayed the same.
                if (initial != node.focusState || modifiedTargets.contains(node)) {
                    node.refreshFocusEventNodes()
                }
            }
        }
        targets.clear()
        modifiedTargets.clear()
        // The owner's overall focus state is updated only after every node is settled.
        focusUpdate.invalidateOwnerFocusState()
        // The sets were cleared above, so these throw IllegalStateException only if a set gained
        // entries during the later steps of the pass.
        check(focusProperties.isEmpty()) { "Unprocessed FocusProperties nodes" }
        check(eventNodes.isEmpty()) { "Unprocessed FocusEvent nodes" }
        check(targets.isEmpty()) { "Unprocessed FocusTarget nodes" }
    }
