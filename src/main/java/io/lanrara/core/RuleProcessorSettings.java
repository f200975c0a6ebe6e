package io.lanrara.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.dalnovan.common.rule.RuleProcessor;
import org.dalnovan.common.structure.dto.StructuredContentDTO;
import org.dalnovan.core.order.dao.OrderDao;
import org.dalnovan.core.order.domain.DiscreteOrderItem;
import org.dalnovan.core.order.service.PageCartRuleProcessor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

@Component
public class RuleProcessorSettings {

    @Resource(name = "blOrderDao")
    protected OrderDao orderDao;

    /**
     * Autowired into this class, the list leaves out blPageCartRuleProcessor below (a bean this
     * class defines) whenever other RuleProcessor beans exist; so blPageRuleProcessors takes its
     * list, every RuleProcessor bean, as a parameter and publishes it unchanged.
     */
    @Autowired
    protected List<RuleProcessor> pageRuleProcessors;

    @Autowired
    protected List<RuleProcessor<StructuredContentDTO>> contentRuleProcessors;

    @Bean
    public RuleProcessor blPageCartRuleProcessor() {
        // Tells the processor which class the discreteOrderItem context entry holds; the key must
        // match the name used for that entry.
        final Map<String, String> contextClassName = new HashMap<>();
        contextClassName.put("discreteOrderItem", DiscreteOrderItem.class.getName());
        final PageCartRuleProcessor ruleProcessor = new PageCartRuleProcessor();
        ruleProcessor.setOrderDao(orderDao);
        ruleProcessor.setContextClassNames(contextClassName);
        return ruleProcessor;
    }

    @Bean
    public List<RuleProcessor> blPageRuleProcessors(final List<RuleProcessor> pageRuleProcessors) {
        return pageRuleProcessors;
    }

    @Bean
    public List<RuleProcessor<StructuredContentDTO>> blContentRuleProcessors() {
        return contentRuleProcessors;
    }
}
